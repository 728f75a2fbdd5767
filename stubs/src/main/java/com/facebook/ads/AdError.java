// Stand-in for the ad network SDK, which can't be had here: why an ad did not load.
package com.facebook.ads;

public class AdError
{
	public static final AdError NO_FILL = new AdError();
}
