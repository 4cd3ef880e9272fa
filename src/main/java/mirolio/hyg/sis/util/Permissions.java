/*
 * Lists the permission nodes for the commands and for the slot limit; toString returns the node
 * string itself.
 */
package mirolio.hyg.sis.util;

public enum Permissions {

	RELOAD("sis.command.reload"),
	VIEW("sis.command.view"),
	CLEAR("sis.command.clear"),
	MODIFY("sis.command.modify"),
	SAVECMD("sis.command.save"),
	LOADCMD("sis.command.load"),
	LIMIT("sis.limit");
	
	String perm;
	
	Permissions(String perm) {
		
		this.perm = perm;
		
	}
	
	@Override
	public String toString() {
		
		return perm;
		
	}
	
	
}
