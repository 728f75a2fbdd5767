/*
 * Starts Parse and saves the push installation, then drives the interstitial throttle that it
 * shares with the menu through the "CanShowAd" flag. The flag starts true at launch. A timer task
 * runs once per second, counts the seconds while the flag is false, and sets the flag back to true
 * once the count passes 40.
 */
package co.priridex.android.kimmilyoner;

import android.app.Application;
import android.content.SharedPreferences;

import com.parse.Parse;
import com.parse.ParseInstallation;

import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application
{
    public static boolean gameOverAdShown = false;
    
	private Timer timer;
	private TimerTask timerTask;
	private int interstitialCounter;
	
	@Override
	public void onCreate()
	{
	    super.onCreate();
	    
	    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	    ParseInstallation.getCurrentInstallation().saveInBackground();

		SharedPreferences.Editor e = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
		e.putBoolean("CanShowAd", true);
		e.commit();
		
		// Allows another interstitial roughly every 40 seconds
		interstitialCounter = 0;
		timer = new Timer();
		timerTask = new TimerTask() 
		{
			@Override
			public void run() 
			{
				if(!getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false))
					interstitialCounter++;
				// The counter passes 40 on the 41st tick with the flag false, so about 41 seconds
				// pass between ads.
				if(interstitialCounter > 40)
				{
					interstitialCounter = 0;
		    		SharedPreferences.Editor e = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
		    		e.putBoolean("CanShowAd", true);
		    		e.commit();
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
}
