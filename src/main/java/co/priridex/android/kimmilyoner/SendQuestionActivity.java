/*
 * Checks that all six form fields are filled and, if so, starts a mailto send Intent whose body
 * fills mail_text with the fields, then closes. An empty field only shows a toast and keeps the
 * form open.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets a player write a question and hands it to the mail app, addressed to the question_mail
 * string.
 */
public class SendQuestionActivity extends Activity
{
	// In the order of mail_text's arguments
	private static final int[] FIELDS = { R.id.questionInput, R.id.correctInput, R.id.wrongInput1,
			R.id.wrongInput2, R.id.wrongInput3, R.id.authorInput };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_question);
	}

	public void onClick(View view)
	{
		String[] values = new String[FIELDS.length];
		for(int i = 0; i < FIELDS.length; i++)
		{
			// Trimmed, so a field of spaces counts as empty; the first empty field stops the send
			// before any Intent is made.
			values[i] = ((EditText)findViewById(FIELDS[i])).getText().toString().trim();
			if(values[i].isEmpty())
			{
				Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_LONG).show();
				return;
			}
		}

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.question_mail)));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
		// Cast to Object[] so the varargs call spreads the six values over the format's arguments
		// instead of passing the array as one.
		intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.mail_text), (Object[])values));
		startActivity(intent);
		finish();
	}
}
