// Stand-in for the ad network SDK, which can't be had here: a banner's height in dp.
package com.facebook.ads;

public enum AdSize
{
	BANNER_HEIGHT_50(50);

	final int height;

	AdSize(int height)
	{
		this.height = height;
	}
}
