/*
 * Simulates an audience vote from the question and the eliminated choices passed in the Intent,
 * then shows each choice's count as a label over a horizontal bar; a tap on the close view
 * finishes the screen.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.priridex.android.kimmilyoner.dat.Question;

import java.util.Random;

/**
 * A hundred voters each know the answer with the phone joker's chance for the question's level and
 * otherwise guess among the choices left, so the votes are the percentages.
 */
public class AudienceJokerActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audience_joker);

		Question question = (Question)getIntent().getSerializableExtra("question");
		// The value is -1 when no choice is eliminated.
		int disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
		int disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);

		// pred is the percent chance that a voter knows the answer. If max_level is 16, level 1
		// gives (20 - 1 + 1) * 5 = 100, so every vote goes right, and level 16 gives 25.
		int pred = (20 - question.getLevel() + Math.max(0, getResources().getInteger(R.integer.max_level) - 15)) * 5;
		int[] votes = new int[4];
		Random random = new Random();
		for(int i = 0; i < 100; i++)
		{
			int choice = question.getCorrectIndex();
			// A guesser redraws until the pick is not eliminated, and the guess may still land on
			// the correct index.
			if(random.nextInt(100) >= pred)
				do
					choice = random.nextInt(4);
				while(choice == disabledChoice1 || choice == disabledChoice2);
			votes[choice]++;
		}

		LinearLayout bars = (LinearLayout)findViewById(R.id.audienceBars);
		for(int i = 0; i < 4; i++)
		{
			TextView tv = new TextView(this);
			// Labels look like "A: %37"; the doubled % prints a literal percent sign.
			tv.setText(String.format("%c: %%%d", 'A' + i, votes[i]));
			ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			bar.setProgress(votes[i]);
			bars.addView(tv);
			bars.addView(bar);
		}
	}

	public void onClick(View view)
	{
		finish();
	}
}
