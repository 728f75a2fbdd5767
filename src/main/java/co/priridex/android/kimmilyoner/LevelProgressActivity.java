/*
 * Shows the earnings ladder as a scrollable table with one row per level, the player's current
 * level highlighted and guaranteed levels in orange. The level comes from the launching intent
 * under "level"; when it is absent the value is -1, which highlights no row. A banner ad sits in
 * the banner_ad container and is destroyed with the activity, and any click routed to onClick
 * closes the screen.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class LevelProgressActivity extends Activity
{
	private int level = -1;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.level_progress);
		
		adView = new AdView(this, getString(R.string.bannerID_levels), AdSize.BANNER_HEIGHT_50);
		
	    LinearLayout layout = (LinearLayout)findViewById(R.id.banner_ad);    
	    layout.addView(adView);
	    adView.loadAd();
				
		level = getIntent().getIntExtra("level", -1);
		
		finalizeViews();
	}

	private void finalizeViews()
	{
		// Pixels per dp, so a padding of 5 becomes 10 px on a density-2 screen.
		float scale = getResources().getDisplayMetrics().density;

	    // Rows are added from the highest level down to the lowest
	    for(int i = getResources().getInteger(R.integer.max_level) - 1; i >= 0; i--)
	    {
	    	TableRow tr = new TableRow(this);
	        TableRow.LayoutParams trParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        tr.setLayoutParams(trParams);
	        tr.setPadding(0, Math.round(5 * scale), 0, Math.round(5 * scale));
	        tr.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	        
			TextView tv = new TextView(this);
	        TableRow.LayoutParams tvParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        tv.setLayoutParams(tvParams);
	        tv.setTextAppearance(this, android.R.style.TextAppearance_Large);
	        // Earnings are read by index, so level_earnings needs at least max_level entries.
	        tv.setText("" + getResources().getIntArray(R.array.level_earnings)[i]);
	        tv.setGravity(Gravity.CENTER);
	        
	        if(i == level)
	        {
	        	tr.setBackgroundResource(R.drawable.rectangle_sharp);
	        	tv.setTypeface(null, Typeface.BOLD);
	        }

	        // Levels count from 1 here: with a guarantee step of 5, indexes 4, 9 and 14 (levels 5,
	        // 10 and 15) turn orange and bold.
	        if((i + 1) % getResources().getInteger(R.integer.per_level_earning_guarantee) == 0)
	        {
	        	tv.setTextColor(getResources().getColor(R.color.orange));
	        	tv.setTypeface(null, Typeface.BOLD);
	        }

	        tr.addView(tv);
	        
	        ((TableLayout)findViewById(R.id.tableLayout)).addView(tr);
	    }
	    
	    final TableLayout tl = (TableLayout)findViewById(R.id.tableLayout);
	    final ScrollView sv = (ScrollView)findViewById(R.id.scroll_view);
	    // Posted so it runs after layout, since the row tops are not set before then.
	    sv.post(new Runnable()
        {
            @Override
            public void run() 
            {       
				int child = 15 - level;
				// Clamps into the table's child range, e.g. level 3 gives child 12, and level -1
				// gives 16, which is cut to the last row when the table is shorter.
				child = Math.max(Math.min(child, tl.getChildCount() - 1), 0);
            	sv.scrollTo(0, tl.getChildAt(child).getTop());
            }
        });
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		adView.destroy();
	}

	public void onClick(View view)
	{
		finish();
	}
}
