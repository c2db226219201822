// A plain stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.content.Intent;

/**
 * With the real SDK the login answer comes back as an activity result, which the activity hands
 * to this manager. The stand-in's LoginManager answers its callback directly, so no activity result
 * belongs to the stand-in.
 */
public final class CallbackManager {

	private CallbackManager() {
	}

	/** Whether the result was a Facebook one and was handled: never, see the class comment. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static final class Factory {

		private Factory() {
		}

		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
