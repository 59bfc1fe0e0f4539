// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor
{
	GRAY, GREEN, RED;

	@Override
	public String toString()
	{
		// Bukkit returns a section-sign colour code here, but this stub returns the name in
		// brackets.
		return "[" + name() + "]";
	}
}
