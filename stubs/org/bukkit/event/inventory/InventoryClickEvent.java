// Stand-in for the Bukkit API: only what the plugin and the stand-in server call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryEvent {

	private final HumanEntity whoClicked;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory) {
		super(inventory);
		this.whoClicked = whoClicked;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
