// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;

public abstract class JavaPlugin
{
	/**
	 * Public and set by Bukkit.main, unlike Bukkit's private field.
	 */
	public Bukkit server;

	public Bukkit getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return Logger.getLogger(getClass().getName());
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
