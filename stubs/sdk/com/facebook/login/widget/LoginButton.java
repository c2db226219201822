// A plain stand-in for the Facebook SDK's LoginButton: a plain button; the screen's click
// listener starts the login.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
