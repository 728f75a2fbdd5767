/*
 * Robolectric tests for the application start and the main menu. The application sets up Parse and
 * the CanShowAd flag; the menu holds its buttons back for an interstitial, plays the theme, and
 * opens the game or the send-question form, or quits. The game tests also use its helpers to
 * register sounds and read the ad flag.
 */
package co.priridex.android.kimmilyoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.parse.ParseInstallation;

import java.time.Duration;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/**
	 * MediaPlayer.create finds a sound under Robolectric only once it is registered. An hour long,
	 * so that Robolectric's player doesn't loop (each loop doubles its pending messages).
	 */
	static void registerSounds(int... ids)
	{
		// Each sound is keyed by its android.resource URI built from the raw id; MediaInfo takes
		// the duration in ms, here an hour, and a zero preparation delay.
		for (int id : ids)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://co.priridex.android.kimmilyoner/" + id),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	static boolean canShowAd()
	{
		// Reads the flag from the RootPref preferences, with false when it is absent.
		return RuntimeEnvironment.getApplication().getSharedPreferences("RootPref", Context.MODE_PRIVATE).getBoolean("CanShowAd", false);
	}

	@Test
	public void appStartInitialisesParseAndAllowsAnAd()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertNotNull(ParseInstallation.getCurrentInstallation());
		assertTrue(canShowAd());

		// The flag, once used, is set again on the 41st tick of the application's timer
		RuntimeEnvironment.getApplication().getSharedPreferences("RootPref", Context.MODE_PRIVATE).edit().putBoolean("CanShowAd", false).commit();
		// The test runs the application's timer task by hand instead of waiting for its schedule.
		TimerTask tick = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "timerTask");
		for (int i = 0; i < 41; i++)
			tick.run();
		assertTrue(canShowAd());
	}

	@Test
	public void menuHidesButtonsForTheInterstitialPlaysMusicAndOpensScreens()
	{
		registerSounds(R.raw.main_theme);
		Context app = RuntimeEnvironment.getApplication();
		// The launcher Intent resolves to MainActivity, so this also checks the launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity menu = controller.get();
		View play = menu.findViewById(R.id.btnPlay);
		// The buttons stay hidden, and the flag is spent as soon as the menu asks for its
		// interstitial.
		assertEquals(View.INVISIBLE, play.getVisibility());
		assertFalse(canShowAd());
		assertTrue(ReflectionHelpers.<MediaPlayer>getField(menu, "mediaPlayer").isPlaying());
		// After 1 s with no fill, the buttons show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnQuit).getVisibility());

		// Coming back to the menu plays the theme on a new player and releases the old one
		MediaPlayer first = ReflectionHelpers.getField(menu, "mediaPlayer");
		controller.pause().resume();
		// END is the shadow player's state once it has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(ReflectionHelpers.<MediaPlayer>getField(menu, "mediaPlayer").isPlaying());

		play.performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnSendQuestion).performClick();
		assertEquals(SendQuestionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnQuit).performClick();
		assertTrue(menu.isFinishing());
		// Quitting opens no other screen.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}
}
