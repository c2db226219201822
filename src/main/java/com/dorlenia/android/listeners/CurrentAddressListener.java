/*
 * Callback delivering the current address as a single formatted string.
 */
package com.dorlenia.android.listeners;

public interface CurrentAddressListener {
	
  public void currentAddressResult(String currentAddressString);
}
