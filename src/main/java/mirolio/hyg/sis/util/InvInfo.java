/*
 * Pairs the owner and slot number of a stored inventory that a player is editing.
 */
package mirolio.hyg.sis.util;

public class InvInfo {

	private String owner;
	private int slot;
	
	public InvInfo(String owner, int slot) {
		
		this.owner = owner;
		this.slot = slot;
		
	}
	
	public String getOwner() {
		
		return owner;
		
	}
	
	public int getSlot() {
		
		return slot;
		
	}
	
}
