/*
 * Lets players with permission use a compass to track another player. Right-clicking with a
 * compass picks the nearest other player in the same world who is more than 30 blocks away, and
 * stores the pair in a map keyed by the tracker. Left-clicking reports the distance to the stored
 * target. Each move re-points the mover's own compass and the compass of everyone tracking the
 * mover, and drops a pair once the two are within 30 blocks or in different worlds. Quitting drops
 * every pair that includes the leaving player.
 */
package com.ixlatec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CPListener implements Listener
{
	private Main plugin;
	
	/**
	 * Maps each tracking player to the player their compass follows; a tracker has at most one
	 * target, while several trackers may share one.
	 */
	private HashMap<Player, Player> compassTargets;
	
	public CPListener(Main instance)
	{
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		compassTargets = new HashMap<Player, Player>();
	}
	
	@EventHandler
    public void onLeave(PlayerQuitEvent e)
    {
    	// Walks the map with an explicit iterator so entries can be removed mid-loop; removing
    	// through the map itself here would throw a ConcurrentModificationException.
    	for (Iterator<Map.Entry<Player, Player>> it = compassTargets.entrySet().iterator(); it.hasNext();)
    	{
    		Map.Entry<Player, Player> entry = it.next();
    		
    		if (entry.getKey() == e.getPlayer())
    		{
    			it.remove();
    			continue;
    		}
    		
    		if (entry.getValue() == e.getPlayer())
    		{
    			entry.getKey().sendMessage(ChatColor.RED + "Your target has left the game, your compass is no longer tracking anyone.");
    			it.remove();
    		}
    	}
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e)
    {
    	Player ply = e.getPlayer();
    	Player targ = null;
	    
	    // track
	    if ((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && ply.getItemInHand().getType().equals(Material.COMPASS))
	    {
	    	if (!ply.hasPermission("comptrack.track"))
	    	{
	    		return;
	    	}
	    	
	    	// find the nearest other player in the same world
	    	for (Player player : Bukkit.getOnlinePlayers())
	    	{
	    		// same world, not self
	    		if (ply.getWorld() == player.getWorld() && ply != player)
	    		{
	    			// first candidate or closer than the current one
	    			if (targ == null || ply.getLocation().distance(player.getLocation()) < targ.getLocation().distance(ply.getLocation()))
	    			{
	    				// too close
	    				if (player.getLocation().distance(ply.getLocation()) <= 30.0)
	    				{
	    					// Players within 30 blocks are never chosen; with others at 10, 50 and
	    					// 40 blocks, 10 is skipped, 50 is taken, then 40 replaces it as
	    					// closer.
	    					continue;
	    				}
	    				
	    				// isolate closest target
	    				targ = player;
	    			}
	    		}
	    	}
	    	
	    	if (targ == null)
	    	{
		    	ply.sendMessage(ChatColor.RED + "Couldn't find a target!");
		    	return;
	    	}
	    	
	    	ply.sendMessage(ChatColor.GRAY + "Targeting " + ChatColor.GREEN + targ.getName() + "!");
	    	// Replaces any earlier target this player had.
	    	compassTargets.put(ply, targ);
	    	return;
	    }
	    
	    // info
	    else if ((e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) && ply.getItemInHand().getType().equals(Material.COMPASS))
	    {
	    	if (!ply.hasPermission("comptrack.dist"))
	    	{
	    		return;
	    	}
	    	
		    if (compassTargets.get(ply) != null)
		    {
		    	ply.sendMessage(ChatColor.GREEN + "Your target is " + ply.getLocation().distance(compassTargets.get(ply).getLocation()) + " blocks away.");
		    }
		    
		    else
		    {
		    	ply.sendMessage(ChatColor.RED + "Your compass isn't tracking anyone!");
		    }

	    }
    }
    
    @EventHandler
    public void onMove(PlayerMoveEvent e)
    {
    	if (compassTargets.get(e.getPlayer()) != null)
    	{
    		e.getPlayer().setCompassTarget(compassTargets.get(e.getPlayer()).getLocation());
    	}
    	
    	// Also updates every player who is tracking the mover, since the target's position just
    	// changed.
    	for (Player ply : Bukkit.getOnlinePlayers())
    	{
    		Player compassTarget = compassTargets.get(ply);
    		
    		// player is being targeted
    		if (compassTarget == e.getPlayer())
    		{
    			// same world
    			if (ply.getWorld() == e.getPlayer().getWorld())
    			{
    				if (ply.getLocation().distance(e.getPlayer().getLocation()) <= 30.0)
    				{
    					ply.sendMessage(ChatColor.GREEN + "Your target is close.");
    					// Tracking ends here, but the compass is still pointed once more at this
    					// last position below.
    					compassTargets.remove(ply);
    				}
    				
    				ply.setCompassTarget(e.getPlayer().getLocation());
    			}
    			
    			// different world
    			else
    			{
    				ply.sendMessage(ChatColor.RED + "Your target has changed world, and is no longer available.");
    				compassTargets.remove(ply);
    			}
    		}
    	}
    }
}
