/*
 * Robolectric tests for the send-question form: a full form leaves as a mail Intent with the
 * fields in order, and a form with an empty field shows a toast and stays open.
 */
package co.priridex.android.kimmilyoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendQuestionTest
{
	/** Writes "field N" in the first fields, in the form's order, and taps send. */
	private static SendQuestionActivity send(int filled)
	{
		SendQuestionActivity screen = Robolectric.setupActivity(SendQuestionActivity.class);
		// The form's children are the six inputs in FIELDS order, then the send button at index 6.
		ViewGroup form = (ViewGroup) screen.findViewById(R.id.questionInput).getParent();
		for (int i = 0; i < filled; i++)
			((EditText) form.getChildAt(i)).setText("field " + i);
		form.getChildAt(6).performClick();
		return screen;
	}

	@Test
	public void sendingHandsEveryFieldToTheMailApp()
	{
		SendQuestionActivity screen = send(6);
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + screen.getString(R.string.question_mail), mail.getDataString());
		assertEquals(screen.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Each value lands in mail_text in FIELDS order.
		assertEquals("Soru: field 0\nDoğru cevap: field 1\nYanlış cevaplar: field 2, field 3, field 4\nGönderen: field 5",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyFieldIsToldAndNothingIsSent()
	{
		// Filling five fields leaves the author field empty.
		SendQuestionActivity screen = send(5);
		assertEquals(screen.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The screen stays open so the player can finish the form.
		assertFalse(screen.isFinishing());
	}
}
