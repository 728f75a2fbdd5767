/*
 * An image button with a disabled flag that can be set from the XML attribute "disabled" or from
 * code. While the flag is set, the button adds a custom state to its drawable state so selectors
 * can restyle it, and performClick reports no click.
 */
package co.priridex.android.kimmilyoner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class JokerButton extends ImageButton
{
	private static final int[] DISABLED_STATE = { R.attr.disabled };
	private boolean disabled;
	
	public JokerButton(Context context)
	{
		this(context, null);
	}
	
	public JokerButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JokerButton);
		disabled = array.getBoolean(R.styleable.JokerButton_disabled, false);
		array.recycle();
	}
	
	public boolean isDisabled()
	{
		return disabled;
	}

	public void disable()
	{
		this.disabled = true;
		refreshDrawableState();
	}
	
	public void enable()
	{
		this.disabled = false;
		refreshDrawableState();
	}

	@Override
	public boolean performClick()
	{
		// Swallows the click without running the listeners while disabled.
		return disabled ? false : super.performClick();
	}
	
	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		invalidate();
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// Reserves extra slots so mergeDrawableStates has room to append the disabled state.
		int[] states = super.onCreateDrawableState(extraSpace + 2);
		if (disabled)
			mergeDrawableStates(states, DISABLED_STATE);
		return states;
	}
}
