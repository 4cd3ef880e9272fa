// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

	Material getType();

	BlockState getState();
}
