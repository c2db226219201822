// A plain stand-in for the MobFox ad SDK's Gender targeting value.
package com.adsdk.sdk;

public enum Gender {
	MALE, FEMALE
}
