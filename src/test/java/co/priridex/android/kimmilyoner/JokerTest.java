/*
 * Robolectric tests for the six jokers: fifty-fifty, phone, audience, correct, renew and double
 * choice. Joker screens start either from a running game, whose started Intent is passed to
 * Robolectric.buildActivity, or directly with a hand-made last-level question. The helpers step
 * through the phone call and parse the audience bars, and the game helpers come from GameTest.
 */
package co.priridex.android.kimmilyoner;

import static co.priridex.android.kimmilyoner.GameTest.answer;
import static co.priridex.android.kimmilyoner.GameTest.answerRight;
import static co.priridex.android.kimmilyoner.GameTest.hasState;
import static co.priridex.android.kimmilyoner.GameTest.idle;
import static co.priridex.android.kimmilyoner.GameTest.question;
import static co.priridex.android.kimmilyoner.GameTest.startGame;
import static co.priridex.android.kimmilyoner.GameTest.started;
import static co.priridex.android.kimmilyoner.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.priridex.android.kimmilyoner.dat.Question;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokerTest
{
	private static int hiddenAnswers(GameActivity game)
	{
		// Counts answers that are not VISIBLE, so both INVISIBLE and GONE count.
		int hidden = 0;
		for (int i = 0; i < 4; i++)
			if (answer(game, i).getVisibility() != View.VISIBLE)
				hidden++;
		return hidden;
	}

	/** A last-level question whose right answer is A, with B and C eliminated. */
	private static Intent lastLevelWithBAndCGone(Class<?> screen)
	{
		// The right answer is index 0, A, and choices 1 and 2, B and C, are eliminated. Level 16
		// keeps the chance of knowing low, so many votes and calls fall to guessing.
		Question q = new Question("?", new ArrayList<String>(Arrays.asList("a", "b", "c", "d")), 0, 16, "");
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("question", q)
				.putExtra("disabledChoice1", 1).putExtra("disabledChoice2", 2);
	}

	/** Taps through the call, waits for it to end, and gives the friend's last words. */
	private static String call(Intent intent)
	{
		PhoneJokerActivity phone = Robolectric.buildActivity(PhoneJokerActivity.class, intent).setup().get();
		Button talk = phone.findViewById(R.id.btnPhoneTalk);
		// Three talk taps 2 s apart, then 6 s more for the call to end and the button to read
		// close.
		for (int i = 0; i < 3; i++)
		{
			talk.performClick();
			idle(2000);
		}
		idle(6000);
		assertEquals(phone.getString(R.string.close), talk.getText().toString());
		talk.performClick();
		assertTrue(phone.isFinishing());
		String dialog = text(phone, R.id.dialogText);
		// Text after the last newline, which is the friend's last line, or the whole text when
		// there is no newline.
		return dialog.substring(dialog.lastIndexOf("\n") + 1);
	}

	private static int[] shares(AudienceJokerActivity audience)
	{
		ViewGroup bars = audience.findViewById(R.id.audienceBars);
		int[] shares = new int[4];
		for (int i = 0; i < 4; i++)
		{
			// The bars view holds a label, then a bar, for each choice, so choice i's label is
			// child 2i and its bar is child 2i + 1.
			String share = ((TextView) bars.getChildAt(2 * i)).getText().toString();
			assertTrue(share.startsWith((char) ('A' + i) + ": %"));
			// Labels look like "A: %37", so the count starts at index 4.
			shares[i] = Integer.parseInt(share.substring(4));
			assertEquals(shares[i], ((ProgressBar) bars.getChildAt(2 * i + 1)).getProgress());
		}
		// One hundred voters each cast one vote.
		assertEquals(100, shares[0] + shares[1] + shares[2] + shares[3]);
		return shares;
	}

	@Test
	public void fiftyHidesTwoWrongAnswersAndIsUsedUp()
	{
		GameActivity game = startGame().get();
		View fifty = game.findViewById(R.id.btnFiftyJoker);
		// The first tap is handled, and both hidden answers are wrong because the right one stays
		// visible; the second tap is not handled.
		assertTrue(fifty.performClick());
		assertEquals(2, hiddenAnswers(game));
		assertEquals(View.VISIBLE, answer(game, question(game).getCorrectIndex()).getVisibility());
		assertFalse(fifty.performClick());
	}

	@Test
	public void phoneFriendNamesTheAnswerThenTheGameGoesOn()
	{
		ActivityController<GameActivity> controller = startGame();
		GameActivity game = controller.get();
		idle(1000); // the interstitial's no fill, which lets the timer run
		game.findViewById(R.id.btnPhoneJoker).performClick();
		// The timer is read after the call opens and must not move until the game resumes.
		String time = text(game, R.id.timerText);
		String words = call(started(game, PhoneJokerActivity.class));
		// On the first level the friend is sure of the right letter
		String letter = "" + (char) ('A' + question(game).getCorrectIndex());
		assertTrue(words, words.endsWith(game.getString(R.string.phone_dialog5, letter)));
		assertEquals(time, text(game, R.id.timerText));
		controller.pause().resume();
		idle(1000);
		assertNotEquals(time, text(game, R.id.timerText));
	}

	@Test
	public void phoneFriendNeverNamesAnEliminatedChoice()
	{
		String named = "";
		for (int i = 0; i < 20; i++)
		{
			String words = call(lastLevelWithBAndCGone(PhoneJokerActivity.class));
			// charAt(length - 2) takes the character just before the last one of the friend's
			// words, which is read as the named letter.
			named += words.charAt(words.length() - 2);
		}
		assertFalse(named, named.contains("B") || named.contains("C"));
		// Over 20 calls D comes up at least once, so at level 16 the friend does not always name
		// the right answer.
		assertTrue(named, named.contains("D"));
	}

	@Test
	public void audienceVotesForTheRightAnswerOnTheFirstLevel()
	{
		GameActivity game = startGame().get();
		game.findViewById(R.id.btnAudienceJoker).performClick();
		AudienceJokerActivity audience = Robolectric.buildActivity(AudienceJokerActivity.class,
				started(game, AudienceJokerActivity.class)).setup().get();
		// On level 1 every vote goes to the right answer.
		assertEquals(100, shares(audience)[question(game).getCorrectIndex()]);
		((ViewGroup) audience.findViewById(R.id.audienceBars).getParent()).getChildAt(2).performClick();
		assertTrue(audience.isFinishing());
	}

	@Test
	public void audienceGivesEliminatedChoicesNothing()
	{
		AudienceJokerActivity audience = Robolectric.buildActivity(AudienceJokerActivity.class,
				lastLevelWithBAndCGone(AudienceJokerActivity.class)).setup().get();
		int[] shares = shares(audience);
		// Guessers redraw eliminated choices, so B and C get nothing, while A and D both get some
		// votes.
		assertEquals(0, shares[1] + shares[2]);
		assertTrue(shares[0] > 0 && shares[3] > 0);
	}

	@Test
	public void correctJokerAnswersRight()
	{
		GameActivity game = startGame().get();
		game.findViewById(R.id.btnCorrectJoker).performClick();
		// The correct joker marks the right answer just as a tap would, and the game goes on to
		// level 2.
		idle(1200);
		assertTrue(hasState(answer(game, question(game).getCorrectIndex()), R.attr.correct));
		idle(2500);
		assertEquals(2, question(game).getLevel());
	}

	@Test
	public void renewAsksAnotherQuestionOfTheSameLevel()
	{
		GameActivity game = startGame().get();
		String first = text(game, R.id.questionText);
		game.findViewById(R.id.btnRenewJoker).performClick();
		assertEquals(1, question(game).getLevel());
		// The new question has different text, and the earnings stay at 0.
		assertNotEquals(first, text(game, R.id.questionText));
		assertEquals("0", text(game, R.id.earningText));
	}

	@Test
	public void doubleChoiceComesAfterItsLevelAndForgivesOneWrongTap()
	{
		GameActivity game = startGame().get();
		View doubleChoice = game.findViewById(R.id.btnDoubleJoker);
		// Double choice stays off until level 6 is reached, after five right answers.
		assertFalse(doubleChoice.isEnabled());
		for (int i = 0; i < 5; i++)
			answerRight(game);
		assertEquals(6, question(game).getLevel());
		assertTrue(doubleChoice.isEnabled());
		doubleChoice.performClick();

		JokerButton fifty = game.findViewById(R.id.btnFiftyJoker);
		fifty.performClick();
		// While the double choice is pending, another joker is refused with a toast: fifty stays
		// available and hides nothing.
		assertEquals(game.getString(R.string.double_choice_unused), ShadowToast.getTextOfLatestToast());
		assertFalse(fifty.isDisabled());
		assertEquals(0, hiddenAnswers(game));

		int correct = question(game).getCorrectIndex();
		View wrong = answer(game, (correct + 1) % 4);
		wrong.performClick();
		idle(2500);
		assertTrue(hasState(wrong, R.attr.wrong));
		// The first wrong tap is forgiven: it is marked wrong and disabled, the right answer stays
		// usable, and no screen starts.
		assertFalse(wrong.isEnabled());
		assertTrue(answer(game, correct).isEnabled());
		assertNull(shadowOf(game).getNextStartedActivity());
		answerRight(game);
		// A right answer then goes on to level 7.
		assertEquals(7, question(game).getLevel());
	}
}
