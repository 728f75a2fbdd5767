/*
 * Runs the main menu: a banner ad, looping theme music, and buttons that open the game or the
 * question-sending screen or quit. On each resume it reads the shared "CanShowAd" flag in
 * "RootPref". When the flag is set, it hides the menu buttons, requests an interstitial and clears
 * the flag, so the next ad waits for the application timer to set it again. The ad callbacks show
 * the interstitial and bring the buttons back, after a short delay on success or at once on error.
 * Music starts on every resume and is stopped on pause.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends Activity implements InterstitialAdListener
{
	private MediaPlayer mediaPlayer;
	private InterstitialAd interstitial;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		adView = new AdView(this, getString(R.string.bannerID_menu), AdSize.BANNER_HEIGHT_50);
		
	    LinearLayout layout = (LinearLayout)findViewById(R.id.banner_ad);    
	    layout.addView(adView);
	    adView.loadAd();
	    
	    interstitial = new InterstitialAd(this, getString(R.string.interstitialID));
	    interstitial.setAdListener(this);
	}

	private void playMusic()
	{
		// The player of the last resume is stopped but still holds its native resources
		if(mediaPlayer != null)
			mediaPlayer.release();
		// Created anew each time because a reset player would need a data source and prepare()
		// before it could play again.
		mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.main_theme);
    	mediaPlayer.setLooping(true);
    	// The integer resource is a percentage: 50 gives a volume of 0.5 on both channels.
    	mediaPlayer.setVolume(getResources().getInteger(R.integer.menu_music_volume)/100.0f, getResources().getInteger(R.integer.menu_music_volume)/100.0f);
    	mediaPlayer.start();
	}

	public void onClick(View view)
	{
		Intent intent = null;
		
		switch(view.getId())
		{
		case R.id.btnPlay:
			intent = new Intent(this, GameActivity.class);
			break;
			
		case R.id.btnSendQuestion:
			intent = new Intent(this, SendQuestionActivity.class);
			break;
			
		// Quit leaves intent null, so nothing is started after finish().
		case R.id.btnQuit:
			finish();
		}
		
		if(intent != null)
			startActivity(intent);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Hide the menu while an interstitial is loaded and shown
		if(getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false))
		{
			findViewById(R.id.btnPlay).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnQuit).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnSendQuestion).setVisibility(View.INVISIBLE);
			interstitial.loadAd();
			// commit() writes synchronously, so the flag is already false when the application's
			// timer thread next reads it.
			SharedPreferences.Editor e = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
			e.putBoolean("CanShowAd", false);
			e.commit();
		}

		playMusic();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
        mediaPlayer.stop();
        mediaPlayer.reset();
	}
	
	@Override 
	protected void onStop()
	{
		super.onStop();
        mediaPlayer.stop();
        mediaPlayer.reset();
	}
	
	@Override
	protected void onDestroy()
	{
	 	super.onDestroy();
		if (interstitial != null) 
			interstitial.destroy();
		adView.destroy();
	 	mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) 
	{

	}

	@Override
	public void onInterstitialDismissed(Ad ad) 
	{
	
	}
	
	@Override
	public void onError(Ad ad, AdError adError) 
	{
		// A failed load would otherwise leave the menu hidden, since onAdLoaded never runs.
		findViewById(R.id.btnPlay).setVisibility(View.VISIBLE);
		findViewById(R.id.btnQuit).setVisibility(View.VISIBLE);
		findViewById(R.id.btnSendQuestion).setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void onAdLoaded(Ad ad) 
	{
		interstitial.show();	
		// The buttons come back 1.5 s after show() is called, whether or not the ad is still on
		// screen.
		new Handler().postDelayed(new Runnable(){
		      public void run() {
				findViewById(R.id.btnPlay).setVisibility(View.VISIBLE);
				findViewById(R.id.btnQuit).setVisibility(View.VISIBLE);
				findViewById(R.id.btnSendQuestion).setVisibility(View.VISIBLE);
		      }
		    }, 1500);
	}
	
	@Override
	public void onAdClicked(Ad ad) 
	{
	
	}
}
