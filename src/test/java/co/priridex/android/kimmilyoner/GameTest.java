/*
 * Robolectric tests that drive GameActivity through its main flows: a right or wrong answer, the
 * last level, a timeout, withdrawing, and the sound, info and home buttons. Time moves only when
 * the tests run the main looper by hand, so delayed steps such as the pause before a result happen
 * only inside idle. The helpers read the current question by reflection and take started screens
 * from the activity's shadow; JokerTest reuses them.
 */
package co.priridex.android.kimmilyoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.priridex.android.kimmilyoner.dat.Question;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * Answer button ids by index, so ANSWERS[i] holds choice 'A' + i.
	 */
	static final int[] ANSWERS = { R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD };

	static ActivityController<GameActivity> startGame()
	{
		// The in-game music must be registered, or MediaPlayer.create finds no sound under
		// Robolectric.
		MenuTest.registerSounds(R.raw.ingame_music);
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	static Question question(GameActivity game)
	{
		// Reads GameActivity's private currentQuestion field, which holds the question on screen.
		return ReflectionHelpers.getField(game, "currentQuestion");
	}

	static View answer(GameActivity game, int index)
	{
		return game.findViewById(ANSWERS[index]);
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle(long ms)
	{
		// Runs every main-looper task that falls due within the given time, moving the clock
		// forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The next screen started, checked to be the given one. */
	static Intent started(Activity from, Class<?> screen)
	{
		// getNextStartedActivity pops the Intent, so each started screen can be checked only once,
		// and null means none is left.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static boolean hasState(View view, int state)
	{
		for (int s : view.getDrawableState())
			if (s == state)
				return true;
		return false;
	}

	/** Taps the right answer and waits out the suspense and the move to the next level. */
	static void answerRight(GameActivity game)
	{
		answer(game, question(game).getCorrectIndex()).performClick();
		// 5000 ms covers the roughly 3.6 s that the next test shows from the tap to the ladder.
		idle(5000);
		started(game, LevelProgressActivity.class);
	}

	@Test
	public void firstQuestionShowsItsAnswersAndNoEarnings()
	{
		GameActivity game = startGame().get();
		Question q = question(game);
		assertEquals(1, q.getLevel());
		assertEquals(q.getQuestionText(), text(game, R.id.questionText));
		for (int i = 0; i < 4; i++)
			assertEquals((char) ('A' + i) + ": " + q.getAnswers().get(i), text(game, ANSWERS[i]));
		// Earnings show a plain 0 before any right answer, and withdraw stays off.
		assertEquals("0", text(game, R.id.earningText));
		assertFalse(game.findViewById(R.id.btnWithdraw).isEnabled());
		// The game started while CanShowAd was set, and asked for its interstitial
		assertFalse(MenuTest.canShowAd());
	}

	@Test
	public void rightAnswerGoesThroughTheLadderToTheNextLevel()
	{
		GameActivity game = startGame().get();
		View right = answer(game, question(game).getCorrectIndex());
		right.performClick();
		// Checked at once by AnswerButton.performClick; the result follows about a second later.
		assertTrue(hasState(right, android.R.attr.state_checked));
		idle(1100);
		assertTrue(hasState(right, R.attr.correct));
		idle(2500);
		// The ladder gets 1, the level just answered, and the next question comes from level 2.
		assertEquals(1, started(game, LevelProgressActivity.class).getIntExtra("level", -1));
		assertEquals(2, question(game).getLevel());
		assertEquals("100 TL", text(game, R.id.earningText));
		assertTrue(game.findViewById(R.id.btnWithdraw).isEnabled());
		// Once the next question is up, the button no longer shows the correct state.
		assertFalse(hasState(right, R.attr.correct));
	}

	@Test
	public void rightAnswerOnTheLastLevelCompletesTheGame()
	{
		GameActivity game = startGame().get();
		// Fifteen right answers reach level 16, the last; its right answer starts game over with
		// completed instead of the ladder.
		for (int level = 1; level < 16; level++)
			answerRight(game);
		answer(game, question(game).getCorrectIndex()).performClick();
		idle(5000);
		assertTrue(started(game, GameOverActivity.class).getBooleanExtra("completed", false));
		// Nothing else was started, so no ladder opened after the last level.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(game.isFinishing());
	}

	@Test
	public void wrongAnswerMarksTheRightOneAndEndsWithTheLastAnsweredLevel()
	{
		GameActivity game = startGame().get();
		answerRight(game);
		int correct = question(game).getCorrectIndex();
		// (correct + 1) % 4 is always a wrong choice; for example, correct 3 gives 0.
		View wrong = answer(game, (correct + 1) % 4);
		wrong.performClick();
		idle(1200);
		assertTrue(hasState(wrong, R.attr.wrong));
		assertTrue(hasState(answer(game, correct), R.attr.correct));
		idle(1500);
		// Game over gets 1, the last level answered right, not the level of the wrong answer.
		assertEquals(1, started(game, GameOverActivity.class).getIntExtra("level", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void timeRunningOutEndsTheGame()
	{
		GameActivity game = startGame().get();
		// After 25 s the game still runs; by 33 s the timer shows 0 and game over gets level 0.
		idle(25000);
		assertFalse(game.isFinishing());
		idle(8000);
		assertEquals("0", text(game, R.id.timerText));
		assertEquals(0, started(game, GameOverActivity.class).getIntExtra("level", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void withdrawKeepsTheLastAnsweredLevel()
	{
		GameActivity game = startGame().get();
		answerRight(game);
		game.findViewById(R.id.btnWithdraw).performClick();
		Intent over = started(game, GameOverActivity.class);
		assertEquals(1, over.getIntExtra("level", -1));
		assertTrue(over.getBooleanExtra("withdraw", false));
		assertTrue(game.isFinishing());
	}

	@Test
	public void settingsMuteShowTheLadderWithTheTimerPausedAndLeave()
	{
		ActivityController<GameActivity> controller = startGame();
		GameActivity game = controller.get();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		View sound = game.findViewById(R.id.btnSound);
		// Each tap flips the mute of the music stream and swaps the button's drawable.
		sound.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.button_sound_muted, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.button_sound_normal, shadowOf(sound.getBackground()).getCreatedFromResId());

		idle(1000); // the interstitial's no fill, which lets the timer run
		game.findViewById(R.id.btnInfo).performClick();
		// The info button opens the ladder with level 0, as nothing has been answered yet.
		assertEquals(0, started(game, LevelProgressActivity.class).getIntExtra("level", -1));
		String time = text(game, R.id.timerText);
		idle(3000);
		// The timer text stays the same over 3 s while the ladder is up; the pause and resume that
		// follow start it again.
		assertEquals(time, text(game, R.id.timerText));
		controller.pause().resume();
		idle(1000);
		assertNotEquals(time, text(game, R.id.timerText));

		// Leaving while an answer is pending opens no further screen
		answer(game, 0).performClick();
		game.findViewById(R.id.btnHome).performClick();
		assertTrue(game.isFinishing());
		// Destroy, then 5 s of idle: any delayed result step from the pending answer would start a
		// screen, and none does.
		controller.destroy();
		idle(5000);
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
