/*
 * Declares an empty class; it holds no fields, methods or state.
 */
package com.dorlenia.android.sharedpreference;

public class SettingSyncPrefrences {
}
