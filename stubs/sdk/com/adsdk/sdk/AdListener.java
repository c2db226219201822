// A plain stand-in for the MobFox ad SDK's AdListener.
package com.adsdk.sdk;

public interface AdListener {

	void adClicked();

	void adClosed(Ad ad, boolean completed);

	void adLoadSucceeded(Ad ad);

	void adShown(Ad ad, boolean succeeded);

	void noAdFound();
}
