// Bukkit API stand-in: a player on the console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Player
{
	private String name;
	public Location location;
	public ItemStack item = new ItemStack(Material.AIR);
	public Set<String> permissions = new HashSet<String>();

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public World getWorld()
	{
		return location.world();
	}

	public Location getLocation()
	{
		return location;
	}

	public ItemStack getItemInHand()
	{
		return item;
	}

	public boolean hasPermission(String node)
	{
		return permissions.contains(node);
	}

	/**
	 * Prints to standard output rather than messaging the player.
	 */
	public void sendMessage(String message)
	{
		System.out.println(name + ": " + message);
	}

	public void setCompassTarget(Location target)
	{
		System.out.println(name + ": compass at " + target);
	}

	@Override
	public int hashCode()
	{
		return name.hashCode();
	}
}
