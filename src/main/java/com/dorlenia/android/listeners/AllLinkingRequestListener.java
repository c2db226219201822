/*
 * Callback receiving a map of linking request data keyed by string names.
 */
package com.dorlenia.android.listeners;

import java.util.HashMap;

public interface AllLinkingRequestListener {

	public void allLinkingRequestResult(HashMap<String, Object> cancelLinkingHashMap);
}
