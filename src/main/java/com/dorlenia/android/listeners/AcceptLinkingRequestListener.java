/*
 * Callback for a linking acceptance result, with a status and update text, plus a progress hook.
 */
package com.dorlenia.android.listeners;

public interface AcceptLinkingRequestListener extends ProgressListener{
	public void acceptLinkingResult(String status, String update);
}
