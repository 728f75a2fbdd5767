/*
 * Robolectric tests that load the bundled qpack.xml through ListBuilder, check the pack's shape,
 * and check how Question keeps its correct index.
 */
package co.priridex.android.kimmilyoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.priridex.android.kimmilyoner.dat.ListBuilder;
import co.priridex.android.kimmilyoner.dat.Question;
import co.priridex.android.kimmilyoner.dat.QuestionList;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionPackTest
{
	private static QuestionList pack()
	{
		ListBuilder builder = new ListBuilder(RuntimeEnvironment.getApplication().getAssets(), "qpack.xml");
		builder.build();
		return builder.getQuestionList();
	}

	@Test
	public void everyLevelHasTwoOrMoreQuestionsGivenOutOnceEach()
	{
		QuestionList list = pack();
		for (int level = 1; level <= 16; level++)
		{
			HashSet<String> seen = new HashSet<String>();
			// Draws until the level runs out, so each question is met once; a repeated text would
			// make seen.add fail.
			for (Question q = list.getQuestion(level); q != null; q = list.getQuestion(level))
			{
				assertEquals(level, q.getLevel());
				assertEquals(4, q.getAnswers().size());
				assertTrue(q.getQuestionText(), seen.add(q.getQuestionText()));
			}
			assertTrue("level " + level, seen.size() >= 2);
		}
		// No questions exist above level 16.
		assertNull(list.getQuestion(17));
	}

	@Test
	public void firstAnswerIsTheRightOneAndShufflingKeepsIt()
	{
		QuestionList list = pack();
		Question q = list.getQuestion(1);
		if (!q.getQuestionText().startsWith("Türkiye"))
			q = list.getQuestion(1);
		assertEquals("Türkiye'nin başkenti neresidir?", q.getQuestionText());
		assertEquals(0, q.getCorrectIndex());
		// The question has no author attribute, so its author reads as empty.
		assertEquals("", q.getAuthor());
		for (int i = 0; i < 10; i++)
		{
			q.shuffleAnswers();
			assertEquals("Ankara", q.getAnswers().get(q.getCorrectIndex()));
			assertTrue(q.isCorrectIndex(q.getCorrectIndex()));
		}
		// The four answers stay distinct after shuffling. Below, one of the two level-2 authors is
		// empty, so the joined string is the same in either draw order.
		assertEquals(4, new HashSet<String>(q.getAnswers()).size());
		// Of level 2's two questions, one was sent in
		assertEquals("Ayşe K.", list.getQuestion(2).getAuthor() + list.getQuestion(2).getAuthor());
	}
}
