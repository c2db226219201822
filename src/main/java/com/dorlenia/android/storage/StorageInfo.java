/*
 * Immutable holder for one storage location: its path, whether it is read-only or removable, and
 * an int value, all set once in the constructor.
 */
package com.dorlenia.android.storage;

public class StorageInfo {
	
	  private final String def_path;
	  private final boolean def_path_readonly;
	  private final boolean def_path_removable;
	  private final int value;

	  @SuppressWarnings("unused")
	public StorageInfo(String def_path, boolean def_path_readonly, boolean def_path_removable, int value) 
	  {
		  this.def_path = def_path;
		  this.def_path_readonly = def_path_readonly;
		  this.def_path_removable = def_path_removable;
		  this.value = value;
		  
	  }
}
