/*
 * Keeps the pack's questions and gives each one out at most once, picking uniformly among those of
 * the requested level.
 */
package co.priridex.android.kimmilyoner.dat;

import java.util.ArrayList;
import java.util.Random;

/**
 * The questions not asked yet in this game. A question given out is taken off the list, so the
 * renew joker gets another question of the same level.
 */
public class QuestionList
{
	private ArrayList<Question> questions = new ArrayList<Question>();
	private Random random = new Random();

	/**
	 * Package-private, so only code in dat, such as ListBuilder, fills the list.
	 */
	void add(Question question)
	{
		questions.add(question);
	}

	/** A random question of the level that was not given out before, or null when none is left. */
	public Question getQuestion(int level)
	{
		ArrayList<Question> candidates = new ArrayList<Question>();
		for (Question q : questions)
			if (q.getLevel() == level)
				candidates.add(q);

		if (candidates.isEmpty())
			return null;

		Question q = candidates.get(random.nextInt(candidates.size()));
		// Removed by identity, as Question has no equals of its own. After the last question of a
		// level is taken, later calls for that level return null.
		questions.remove(q);
		return q;
	}
}
