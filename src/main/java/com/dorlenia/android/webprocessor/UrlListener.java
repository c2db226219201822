package com.dorlenia.android.webprocessor;

/**
 * Marks a class that talks to the app's servers through ProcessingHTTPPostServices or
 * ProcessingHTTPGetServices.
 */
public interface UrlListener {
}
