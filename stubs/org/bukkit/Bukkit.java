// Stand-in for the Bukkit API and a Minecraft server: a console playing typed lines as player events.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit
{
	private static Map<String, Player> players = new LinkedHashMap<String, Player>();
	private static Map<String, World> worlds = new LinkedHashMap<String, World>();
	private static List<Listener> listeners = new ArrayList<Listener>();

	public static Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	/**
	 * Instance method returning this, whereas Bukkit's getPluginManager is static and returns a
	 * PluginManager.
	 */
	public Bukkit getPluginManager()
	{
		return this;
	}

	/**
	 * Ignores the plugin, while Bukkit binds each listener to its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	private static void fire(Object event) throws Exception
	{
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				// No EventPriority ordering here, unlike Bukkit.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
				{
					method.invoke(listener, event);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		Properties yml = new Properties();
		yml.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
		plugin.server = new Bukkit();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNext())
		{
			String name = in.next();
			Player player = players.get(name);
			switch (in.next())
			{
				case "at" ->
				{
					player = players.computeIfAbsent(name, Player::new);
					player.location = new Location(worlds.computeIfAbsent(in.next(), World::new), in.nextDouble(), in.nextDouble(), in.nextDouble());
					fire(new PlayerMoveEvent(player));
				}
				case "perm" -> player.permissions.add(in.next());
				case "hold" -> player.item = new ItemStack(Material.valueOf(in.next()));
				case "click" -> fire(new PlayerInteractEvent(player, Action.valueOf(in.next())));
				case "quit" ->
				{
					fire(new PlayerQuitEvent(player));
					players.remove(name);
				}
			}
		}
		plugin.onDisable();
	}
}
