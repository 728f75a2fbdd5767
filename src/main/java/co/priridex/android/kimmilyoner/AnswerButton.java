/*
 * Tracks two flags, a checked tap and a three-way result, and turns them into drawable states so a
 * state selector can style the answer. performClick checks the button before its listener runs,
 * setCorrect adds the result, and setChecked always clears it again.
 */
package co.priridex.android.kimmilyoner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An answer: a tap marks it chosen, and setCorrect shows it right or wrong. Each shows as a
 * drawable state.
 */
public class AnswerButton extends Button
{
	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
	private static final int[] CORRECT_STATE = { R.attr.correct };
	private static final int[] WRONG_STATE = { R.attr.wrong };
	private boolean checked;
	/**
	 * Null means no result yet; true and false pick the correct or the wrong state.
	 */
	private Boolean correct;

	public AnswerButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Also clears the result, so setChecked(false) brings the button back to plain. */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
		this.correct = null;
		refreshDrawableState();
	}

	public void setCorrect(boolean correct)
	{
		this.correct = correct;
		refreshDrawableState();
	}

	@Override
	public boolean performClick()
	{
		// Checked first, so the click listener already sees the chosen state.
		setChecked(true);
		return super.performClick();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// Two extra slots: one for checked and one for correct or wrong, which never come
		// together; mergeDrawableStates writes into this array, so without the room it would run
		// past its end.
		int[] states = super.onCreateDrawableState(extraSpace + 2);
		if (checked)
			mergeDrawableStates(states, CHECKED_STATE);
		if (correct != null)
			mergeDrawableStates(states, correct ? CORRECT_STATE : WRONG_STATE);
		return states;
	}
}
