/*
 * Logs on start and creates the compass listener, which registers itself for events.
 */
package com.ixlatec;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		getLogger().info("Enabled!");
		new CPListener(this);
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info("Disabled!");
	}
}
