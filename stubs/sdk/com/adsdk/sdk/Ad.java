// A plain stand-in for the MobFox ad SDK's Ad: an ad that was loaded (the stand-in loads none).
package com.adsdk.sdk;

public interface Ad {
}
