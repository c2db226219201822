/*
 * Declares a class in this package with no fields or methods.
 */
package com.dorlenia.android.intents;

public class ServiceIntentHandler {
	
}
