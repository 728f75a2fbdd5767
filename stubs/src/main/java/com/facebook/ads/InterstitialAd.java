// Stand-in for the ad network SDK, which can't be had here: no ad network answers, so every load
// reports no fill to the listener on the main thread, half a second later, as a request would.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private InterstitialAdListener listener;

	/**
	 * Both arguments are ignored here, while the SDK's ad keeps the placement id for its request.
	 */
	public InterstitialAd(Context context, String placementId)
	{
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
			}
		}, 500);
	}

	/** Nothing is loaded, so there is nothing to show. */
	public void show()
	{
	}

	public void destroy()
	{
		listener = null;
	}
}
