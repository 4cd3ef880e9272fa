// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public interface Player extends HumanEntity, CommandSender {

	Set<PermissionAttachmentInfo> getEffectivePermissions();

	void updateInventory();
}
