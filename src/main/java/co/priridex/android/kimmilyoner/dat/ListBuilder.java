/*
 * Parses an XML asset into a QuestionList. build must run before getQuestionList, which hands out
 * the same list that build filled.
 */
package co.priridex.android.kimmilyoner.dat;

import android.content.res.AssetManager;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a question pack from the assets: each q element has a level and an optional author
 * attribute, its text in t and its answers in a elements, the first of them the correct one.
 */
public class ListBuilder
{
	private AssetManager assets;
	private String fileName;
	private QuestionList questionList = new QuestionList();

	public ListBuilder(AssetManager assets, String fileName)
	{
		this.assets = assets;
		this.fileName = fileName;
	}

	public void build()
	{
		try (InputStream in = assets.open(fileName))
		{
			// getElementsByTagName searches all descendants in document order, so the a and t
			// lookups below find nested elements too.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("q");
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element q = (Element) nodes.item(i);
				NodeList answerNodes = q.getElementsByTagName("a");
				ArrayList<String> answers = new ArrayList<String>();
				for (int j = 0; j < answerNodes.getLength(); j++)
					answers.add(answerNodes.item(j).getTextContent());

				// The correct index is 0 because the first a is the right answer. A missing author
				// attribute gives an empty string, while a missing or non-numeric level throws.
				questionList.add(new Question(q.getElementsByTagName("t").item(0).getTextContent(), answers, 0,
						Integer.parseInt(q.getAttribute("level")), q.getAttribute("author")));
			}
		}
		catch (Exception e)
		{
			// Any read or parse failure ends the loop, and the questions added before it stay in
			// the list.
			Log.e("GameStudio:Milyoner", "cannot read " + fileName, e);
		}
	}

	public QuestionList getQuestionList()
	{
		return questionList;
	}
}
