/*
 * Shows the result of a finished game. It reads the level, withdraw and completed extras and picks
 * the matching header and earning from resource arrays. Losing below a guaranteed level is rounded
 * down to the last guaranteed level. The activity always loads a banner ad. When the shared
 * "CanShowAd" flag is set, it also loads an interstitial and keeps the menu button disabled until
 * the ad has shown (plus 1.5 s) or failed.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class GameOverActivity extends Activity implements InterstitialAdListener {
	
	private InterstitialAd interstitial;
	private AdView adView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.gameover);
	    
	    // initialize interstitial ad
		interstitial = new InterstitialAd(this, getString(R.string.interstitialID));
		interstitial.setAdListener(this);
		
		// Create the adView
		adView = new AdView(this, getString(R.string.bannerID_end), AdSize.BANNER_HEIGHT_50);
		
		// Add the adView to it
	    LinearLayout layout = (LinearLayout)findViewById(R.id.banner_ad);
	    layout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		adView.loadAd();
		 
	    finalizeViews();
	}
	
	private void finalizeViews(){
		int level = getIntent().getIntExtra("level", 0);
		boolean withdraw = getIntent().getBooleanExtra("withdraw", false);
		boolean completed = getIntent().getBooleanExtra("completed", false);

		// A level of 0 or less means nothing was won.
		if(level<=0){
			((TextView) this.findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.sorry));
			((TextView) this.findViewById(R.id.resultText)).setText(getResources().getString(R.string.result1));
		} else {
			// Default payout is the first level's amount, used when a lost game ended below the
			// first guaranteed level; with per_level_earning_guarantee 5 and level 3, index 0 is
			// paid.
			int earning = getResources().getIntArray(R.array.level_earnings)[0];
			if(completed)
				((TextView) this.findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.congrats_completed));
			else ((TextView) this.findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.congrats));
			if(withdraw)
				earning = getResources().getIntArray(R.array.level_earnings)[level - 1];
			else if(completed)
				earning = getResources().getIntArray(R.array.level_earnings)[getResources().getInteger(R.integer.max_level)-1];
			else if(level>=getResources().getInteger(R.integer.per_level_earning_guarantee)){
				// round down to the last guaranteed level
				level /= getResources().getInteger(R.integer.per_level_earning_guarantee);
				// Integer division rounds down to a multiple of the guarantee step; with step 5,
				// level 7 becomes 7 / 5 × 5 = 5, and index 4 is paid.
				level *= getResources().getInteger(R.integer.per_level_earning_guarantee);
				earning = getResources().getIntArray(R.array.level_earnings)[level-1];
			}
			((TextView) this.findViewById(R.id.resultText)).setText(
					String.format(getResources().getString(R.string.result2), earning));
		}
	}
	
	public void onClick(View view){
		finish();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is consumed here, and the menu button stays dimmed until the ad shows or fails.
		if(getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false)){
			
			findViewById(R.id.btnMenu).setEnabled(false);
			findViewById(R.id.btnMenu).getBackground().setAlpha(150);
			interstitial.loadAd();
			
			//set flag to false
			SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
			editor.putBoolean("CanShowAd", false);
			editor.commit();
		}
	}
	
	@Override
    protected void onDestroy() {		
    	super.onDestroy();
    	
    	if(interstitial!=null){
    		interstitial.destroy();
    	}
    	adView.destroy();
    }

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onAdLoaded(Ad ad) {

		interstitial.show();
		
		// Re-enables the menu 1.5 s after the interstitial is shown.
		new Handler().postDelayed(new Runnable() {public void run() {
			//enable button
			findViewById(R.id.btnMenu).setEnabled(true);
			findViewById(R.id.btnMenu).getBackground().setAlpha(250);
        }}, 1500);
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		//enable button
		findViewById(R.id.btnMenu).setEnabled(true);
		// If the ad fails, the menu is re-enabled at once so the player is not stuck.
		findViewById(R.id.btnMenu).getBackground().setAlpha(250);
	}
}
