// Stand-in for the ad network SDK, which can't be had here: a blank banner of the size's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private final int height;

	public AdView(Context context, String placementId, AdSize size)
	{
		super(context);
		height = Math.round(size.height * context.getResources().getDisplayMetrics().density);
	}

	/** No ad network exists here: the banner stays blank. */
	public void loadAd()
	{
	}

	/** Nothing was loaded, so there is nothing to free. */
	public void destroy()
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
	}
}
