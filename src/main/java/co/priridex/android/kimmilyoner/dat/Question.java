/*
 * Holds one question's text, answers, correct index, level and author. shuffleAnswers is the only
 * method that changes it, and it keeps correctIndex on the same answer.
 */
package co.priridex.android.kimmilyoner.dat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One question of the pack. It travels in an Intent to the joker screens, so it is Serializable.
 */
public class Question implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String questionText;
	private ArrayList<String> answers;
	/**
	 * Index into answers of the right one; ListBuilder starts it at 0.
	 */
	private int correctIndex;
	private int level;
	private String author;

	public Question(String questionText, ArrayList<String> answers, int correctIndex, int level, String author)
	{
		this.questionText = questionText;
		// The list is kept as given, so shuffling reorders the caller's list too.
		this.answers = answers;
		this.correctIndex = correctIndex;
		this.level = level;
		this.author = author;
	}

	public String getQuestionText()
	{
		return questionText;
	}

	public ArrayList<String> getAnswers()
	{
		return answers;
	}

	/** Shuffles the answers; the correct index follows the correct answer. */
	public void shuffleAnswers()
	{
		String correct = answers.get(correctIndex);
		Collections.shuffle(answers);
		// Example: answers a b c d with index 0; after a shuffle to c a d b, the index becomes 1.
		correctIndex = answers.indexOf(correct);
	}

	public int getCorrectIndex()
	{
		return correctIndex;
	}

	public boolean isCorrectIndex(int index)
	{
		return index == correctIndex;
	}

	public int getLevel()
	{
		return level;
	}

	public String getAuthor()
	{
		return author;
	}
}
