// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit;

public enum Material {
	SIGN_POST, WALL_SIGN, DIAMOND, STONE, APPLE
}
