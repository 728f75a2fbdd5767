/*
 * Plays the phone-a-friend lifeline as a timed chat between the presenter, the player and a
 * randomly named friend about the question passed in the intent. Each tap on the talk button moves
 * progressionLevel forward through processDialog and greys and disables the button, and a Handler
 * re-enables it after nextWait. At stage 3 the question and the choices left by the disabledChoice
 * extras are shown. endRemainingTalk then swaps in a handler that drives stages 4 to 6 by itself:
 * the friend's hesitation, a weighted guess, and finally turning the button into Close. Once isEnd
 * is set, the next tap finishes the activity.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.priridex.android.kimmilyoner.dat.Question;

import java.util.ArrayList;
import java.util.Random;

public class PhoneJokerActivity extends Activity
{
	private String[] firstNames;
	private String[] lastNames;
	private String[] professions;
	private String firstName;
	private String lastName;
	private String profession;
	private Question question;
	private int level;
	private int disabledChoice1;
	private int disabledChoice2;
	/**
	 * Dialogue stage: 0 before the first tap, 1 to 3 from taps, and 4 to 6 from delayed messages.
	 */
	private int progressionLevel = 0;
	private long nextWait = 500;
	private boolean isEnd = false;

	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_joker);

		firstNames = getResources().getStringArray(R.array.first_names);
		lastNames = getResources().getStringArray(R.array.last_names);
		professions = getResources().getStringArray(R.array.professions);
		
		Random rand = new Random();
		firstName = firstNames[rand.nextInt(firstNames.length)];
		lastName = lastNames[rand.nextInt(lastNames.length)];
		profession = professions[rand.nextInt(professions.length)];

		question = (Question)getIntent().getSerializableExtra("question");
		level = getIntent().getIntExtra("level", -1);
		// Indexes of answers hidden by another lifeline, or -1 when none; they are left out of the
		// listed choices and never picked as the friend's wrong guess.
		disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
		disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);
		
		((TextView) findViewById(R.id.infoText)).setText(String.format("%s %s (%s) aran\u0131yor...", firstName, lastName, profession));
		((TextView) findViewById(R.id.dialogText)).setText(getSpannableText(getResources().getString(R.string.presenter), String.format(getResources().getString(R.string.phone_dialog1), firstName, lastName)), TextView.BufferType.SPANNABLE);
		((TextView) findViewById(R.id.dialogText)).setMovementMethod(new ScrollingMovementMethod());
	}

	private SpannableString getSpannableText(String who, String text)
	{
		SpannableString sstr = new SpannableString(who + ": " + text);
		// The span end who.length() + 1 covers the speaker name and its colon, e.g. 0 to 4 for a
		// three-letter name.
		sstr.setSpan(new ForegroundColorSpan(Color.rgb(247, 147, 29)), 0, who.length() + 1, 0);
		sstr.setSpan(new StyleSpan(Typeface.BOLD), 0, who.length() + 1, 0);
		return sstr;
	}
	
	private SpannableString getChoiceText(int index, String choice)
	{
		String s;
		// Any index above 2, including an out-of-range one, is labelled D.
		if(index == 0)
			s = "A";
		else if(index == 1)
			s = "B";
		else if(index == 2)
			s = "C";
		else
			s = "D";
		SpannableString sstr = new SpannableString(s + ": " + choice);
		sstr.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() + 1, 0);
		return sstr;
	}
	
	private void processDialog()
	{
		// Recreated on each tap; this handler only re-enables the talk button, undoing the greyed
		// state that onClick sets.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				findViewById(R.id.btnPhoneTalk).setEnabled(true);
				findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
			}
		};
		
		if(progressionLevel == 1)
		{
			((TextView) findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView) findViewById(R.id.dialogText)).getText(), "\n\n", getSpannableText(String.format("%s %s", firstName, lastName), getResources().getString(R.string.phone_dialog2))), TextView.BufferType.SPANNABLE);
			nextWait = 1200;
		}			
		else if(progressionLevel == 2)
		{
			((TextView) findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView) findViewById(R.id.dialogText)).getText(), "\n\n", getSpannableText(getResources().getString(R.string.you), String.format(getResources().getString(R.string.phone_dialog3), firstName, question.getQuestionText()))), TextView.BufferType.SPANNABLE);
			nextWait = 1500;
		}
		else if(progressionLevel == 3)
		{
			((TextView) findViewById(R.id.dialogText)).setText(getSpannableText(getResources().getString(R.string.you), String.format(getResources().getString(R.string.phone_dialog3), firstName, question.getQuestionText())), TextView.BufferType.SPANNABLE);
			for(int i = 0; i < question.getAnswers().size(); i++)
				if(disabledChoice1 != i && disabledChoice2 != i)
					((TextView) findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView) findViewById(R.id.dialogText)).getText(), "\n", getChoiceText(i, question.getAnswers().get(i))), TextView.BufferType.SPANNABLE);
			// Called before onClick posts its delayed message, so that message reaches the new
			// handler and starts stage 4 after the stage-2 wait of 1500 ms.
			endRemainingTalk();
		}
	}
	
	private void endRemainingTalk()
	{
		findViewById(R.id.btnPhoneTalk).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnPhoneTalk).setEnabled(false);
		
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				progressionLevel++;
				if(progressionLevel == 4)
				{
					((TextView) findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView) findViewById(R.id.dialogText)).getText(), "\n\n", getSpannableText(String.format("%s %s", firstName, lastName), getResources().getString(R.string.phone_dialog4))), TextView.BufferType.SPANNABLE);
					// Each stage schedules the next: 2500 ms to the guess, then 1500 ms to the
					// close button.
					handler.sendEmptyMessageDelayed(0, 2500);
				}
				else if(progressionLevel == 5)
				{
					int num;
					char choice = 'N';
					ArrayList<Integer> predictArr = new ArrayList<Integer>();
					
					// Percentage chance of the friend naming the correct answer; lower for harder questions
					int pred = (20 - question.getLevel() + Math.max(0, getResources().getInteger(R.integer.max_level) - 15)) * 5;
					
					// Worked example: max_level 15 and question level 6 give (20 - 6 + 0) * 5 =
					// 70, so 70 of the 100 slots hold the correct index.
					for(int i = 0; i < pred; i++)
						predictArr.add(question.getCorrectIndex());
					
					Random random = new Random();
					// Fills the rest with wrong indexes that are not hidden; if pred is 100 or
					// more, the loop does nothing and the guess is always right.
					while(predictArr.size() < 100)
					{
						int rand = random.nextInt(4);
						if(rand != question.getCorrectIndex() && rand != disabledChoice1 && rand != disabledChoice2)
							predictArr.add(rand);
					}
					
					// The pick is uniform over the list, so the chance of naming the correct
					// answer is pred percent when pred is between 0 and 100.
					num = predictArr.get(random.nextInt(predictArr.size()));
					
					switch(num)
					{
					case 0:
						choice = 'A';
						break;
					case 1:
						choice = 'B';
						break;
					case 2:
						choice = 'C';
						break;
					case 3:
						choice = 'D';
						break;
					}
					
					SpannableString str = null;
					// The wording depends on pred, not on whether the guess is right; at 15 or
					// less the friend names no letter.
					if(pred <= 15)
						str = getSpannableText(String.format("%s %s", firstName, lastName), getResources().getString(R.string.phone_dialog10));
					else if(pred <= 30)
						str = getSpannableText(String.format("%s %s", firstName, lastName), String.format(getResources().getString(R.string.phone_dialog9), choice));
					else if(pred <= 45)
						str = getSpannableText(String.format("%s %s", firstName, lastName), String.format(getResources().getString(R.string.phone_dialog8), choice));
					else if(pred <= 65)
						str = getSpannableText(String.format("%s %s", firstName, lastName), String.format(getResources().getString(R.string.phone_dialog7), choice));
					else if(pred <= 85)
						str = getSpannableText(String.format("%s %s", firstName, lastName), String.format(getResources().getString(R.string.phone_dialog6), choice));
					else if(pred <= 100)
						str = getSpannableText(String.format("%s %s", firstName, lastName), String.format(getResources().getString(R.string.phone_dialog5), choice));
					// Stage 6 is scheduled only when a line was written, which needs pred to be
					// 100 or less.
					if(str != null)
					{
						((TextView) findViewById(R.id.dialogText)).setText(TextUtils.concat(((TextView) findViewById(R.id.dialogText)).getText(), "\n\n", str), TextView.BufferType.SPANNABLE);
						handler.sendEmptyMessageDelayed(0, 1500);
					}
				}
				else if(progressionLevel == 6)
				{
					// From here the next tap finishes the activity instead of moving on.
					isEnd = true;
					findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
					findViewById(R.id.btnPhoneTalk).setVisibility(View.VISIBLE);
					findViewById(R.id.btnPhoneTalk).setEnabled(true);
					((Button)findViewById(R.id.btnPhoneTalk)).setText(R.string.close);
				}
			}
		};
	}
	
	public void onClick(View view)
	{
		if(!isEnd)
		{
			progressionLevel++;
			processDialog();
			// Alpha 30 greys the button until a handler sets it back to 255.
			findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(30);
			findViewById(R.id.btnPhoneTalk).setEnabled(false);
			
			handler.sendEmptyMessageDelayed(0, nextWait);
		}
		else
			finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
	}
	
	@Override 
	protected void onStop()
	{
		super.onStop();
		findViewById(R.id.btnPhoneTalk).getBackground().setAlpha(255);
	}
	
	/**
	 * The empty body makes the back key do nothing, so the screen closes only through the Close
	 * button.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
}
