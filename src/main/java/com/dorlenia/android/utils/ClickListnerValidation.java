/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorlenia.android.utils;

public class ClickListnerValidation {
}
