/*
 * Robolectric tests for the ladder and game-over screens. Each starts from a hand-made Intent with
 * a level and, for game over, an optional withdraw or completed flag.
 */
package co.priridex.android.kimmilyoner;

import static co.priridex.android.kimmilyoner.GameTest.idle;
import static co.priridex.android.kimmilyoner.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private static GameOverActivity gameOver(int level, String flag)
	{
		// With a null flag, only the level is sent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("level", level);
		if (flag != null)
			intent.putExtra(flag, true);
		return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
	}

	@Test
	public void ladderShowsEveryLevelHighestFirstWithTheCurrentRowAndGuaranteesMarked()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelProgressActivity.class).putExtra("level", 1);
		LevelProgressActivity ladder = Robolectric.buildActivity(LevelProgressActivity.class, intent).setup().get();
		ViewGroup table = ladder.findViewById(R.id.tableLayout);
		// One row per level.
		assertEquals(16, table.getChildCount());
		int orange = ladder.getResources().getColor(R.color.orange);
		for (int row = 0; row < 16; row++)
		{
			TableRow tr = (TableRow) table.getChildAt(row);
			TextView tv = (TextView) tr.getChildAt(0);
			// Rows run from level 16 at the top, so row r shows level 16 - r.
			int level = 16 - row;
			assertEquals(ladder.getResources().getIntArray(R.array.level_earnings)[level - 1] + "", tv.getText().toString());
			// Levels 5, 10 and 15 are the guarantees and show in orange.
			assertEquals(level % 5 == 0, tv.getCurrentTextColor() == orange);
			// With level 1 done, only row 14 has a background, and it holds level 2, the level
			// about to be played.
			assertEquals(row == 14, tr.getBackground() != null);
		}
		// The banner ad view holds one child.
		assertEquals(1, ((ViewGroup) ladder.findViewById(R.id.banner_ad)).getChildCount());
		table.performClick();
		assertTrue(ladder.isFinishing());
	}

	@Test
	public void gameOverSaysSorryWhenNothingWasWonAndHoldsTheMenuUntilTheAdFails()
	{
		GameOverActivity over = gameOver(0, null);
		// Level 0 wins nothing.
		assertEquals(over.getString(R.string.sorry), text(over, R.id.resultHeader));
		assertEquals(over.getString(R.string.result1), text(over, R.id.resultText));
		// The menu stays off until the ad fails after about 1 s; then it closes without starting
		// another screen.
		assertFalse(over.findViewById(R.id.btnMenu).isEnabled());
		idle(1000);
		assertTrue(over.findViewById(R.id.btnMenu).isEnabled());
		over.findViewById(R.id.btnMenu).performClick();
		assertTrue(over.isFinishing());
		assertNull(shadowOf(over).getNextStartedActivity());
	}

	@Test
	public void winningsFollowTheGuaranteeWithdrawAndCompletedRules()
	{
		// Below the first guarantee every level pays the first level's prize
		assertEquals("Kazandığınız para: 100 TL", text(gameOver(4, null), R.id.resultText));
		// Rounded down to the last guaranteed level
		GameOverActivity lost = gameOver(9, null);
		// Losing at level 9 drops to level 5's prize of 2500, while withdrawing at level 9 keeps
		// level 9's 20000.
		assertEquals("Tebrikler!", text(lost, R.id.resultHeader));
		assertEquals("Kazandığınız para: 2500 TL", text(lost, R.id.resultText));
		assertEquals("Kazandığınız para: 20000 TL", text(gameOver(9, "withdraw"), R.id.resultText));
		// Completed passes level 17, one past the last, and pays the top prize.
		GameOverActivity completed = gameOver(17, "completed");
		assertEquals(completed.getString(R.string.congrats_completed), text(completed, R.id.resultHeader));
		assertEquals("Kazandığınız para: 1000000 TL", text(completed, R.id.resultText));
	}
}
