/*
 * Runs one quiz game, moving through levels one question at a time. Questions are read from the
 * asset "qpack.xml". A Handler ticks once per second to count down and redraw the progress image.
 * Tapping an answer disables the buttons and pauses the clock, then judges the answer after a
 * delay that grows with the level. A correct answer schedules setNextQuestion. A wrong one either
 * allows a second pick or ends the game. Jokers, withdraw and ad callbacks all act on the same
 * shared fields (level, timerEnabled, chosen, allowedChoiceCount), and every exit hands the level
 * to GameOverActivity as an extra.
 */
package co.priridex.android.kimmilyoner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.priridex.android.kimmilyoner.dat.ListBuilder;
import co.priridex.android.kimmilyoner.dat.Question;
import co.priridex.android.kimmilyoner.dat.QuestionList;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity implements InterstitialAdListener {

	private QuestionList questionList = new QuestionList();
	private Question currentQuestion = null;

	private SoundPool soundPool;

	private int soundCorrectG;
	private int soundCorrect;
	private int soundWrong;

	/**
	 * Starts at 0 and setNextQuestion increments it before use, so the first question is level 1;
	 * exits pass level - 1 as the last level answered.
	 */
	private int level = 0;

	private MediaPlayer mediaPlayer;

	private InterstitialAd interstitial;

	/**
	 * Seconds left for the current question, reset from R.integer.time_counter for each question.
	 */
	private int timeCounter = 0;

	/**
	 * Picks left for the current question: 1 normally, 2 after the double joker, 0 once a correct
	 * answer is judged.
	 */
	private int allowedChoiceCount = 1;

	/**
	 * Set once an answer is judged; while true the handler keeps reposting but stops counting
	 * down.
	 */
	private boolean chosen = false;
	/**
	 * Pauses the countdown without ending the message loop; cleared while another screen, an ad or
	 * the answer delay is active.
	 */
	private boolean timerEnabled = true;
	/**
	 * When true the handler stops reposting, which ends the tick loop for good.
	 */
	private boolean timerDestroy = false;
	private boolean soundOn = true;

	/**
	 * Progress on a 0 to 10 scale; rounded, it picks one of the progress_N0 images.
	 */
	private float currentProgress = 10.0f;

	/**
	 * Indices (0 to 3) hidden by the fifty joker, or -1 when nothing is hidden; passed to the
	 * phone and audience jokers.
	 */
	private int disabledChoice1;
	private int disabledChoice2;

	private boolean doubleChoiceEnabled = false;

	// for timer and progress bar
	private Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game);

		// load ingame music view
		mediaPlayer = MediaPlayer.create(this, R.raw.ingame_music);
		mediaPlayer.setLooping(true);
		mediaPlayer.setVolume(
				getResources().getInteger(R.integer.ingame_music_volume) / 100f,
				getResources().getInteger(R.integer.ingame_music_volume) / 100f);
		mediaPlayer.start();

		// load sound pool and sounds
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		// Three sounds share a pool that plays at most two streams at once.
		soundCorrectG = soundPool.load(this, R.raw.correct_sound_g, 1);
		soundCorrect = soundPool.load(this, R.raw.correct_sound, 1);
		soundWrong = soundPool.load(this, R.raw.wrong_sound, 1);

		// set time counter
		timeCounter = getResources().getInteger(R.integer.time_counter);

		// disable double joker and withdraw until they become available
		findViewById(R.id.btnDoubleJoker).getBackground().setAlpha(45);
		findViewById(R.id.btnDoubleJoker).setEnabled(false);

		findViewById(R.id.btnWithdraw).getBackground().setAlpha(45);
		findViewById(R.id.btnWithdraw).setEnabled(false);

		// set scrolling movement
		((TextView) findViewById(R.id.questionText)).setMovementMethod(new ScrollingMovementMethod());

		// initialize interstitial ad before the first question, which may load it
		interstitial = new InterstitialAd(this, getString(R.string.interstitialID));
		interstitial.setAdListener(this);

		// initialize questions
		initQuestions();

		// initialize counter thread
		initHandler();
		// Starts the tick loop: the first message runs at once, and each pass reposts itself 1000
		// ms later.
		handler.sendEmptyMessage(0);
	}

	private void initQuestions() {
		// Builds the question list from the asset, then setNextQuestion moves level from 0 to 1
		// and shows the first question.
		ListBuilder listBuilder = new ListBuilder(getAssets(), "qpack.xml");
		listBuilder.build();
		questionList = listBuilder.getQuestionList();

		// set first
		setNextQuestion();
	}

	private void initHandler() {
		// Handler to sync "timer" and progress bar
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// When time runs out the game ends with level - 1, the last level answered;
				// timerDestroy stops any further repost.
				if(timeCounter<=0){ //time's up, leaving the game, game over
					timerDestroy = true; //stop the timer
					Intent gameOverIntent = new Intent(GameActivity.this, GameOverActivity.class);
					gameOverIntent.putExtra("level", level - 1);
					startActivity(gameOverIntent);
					GameActivity.this.finish();
				}
				
				if(!chosen){ 
				if (timerEnabled){
					// Clamped so the counter never shows a negative value.
					timeCounter = Math.max(timeCounter - 1, 0);
					TextView counterText = (TextView) findViewById(R.id.timerText);
	
					counterText.setText("" + timeCounter);
	
					// Each tick removes 10 / time_counter, so progress reaches 0 as the counter
					// does; with time_counter 30, after 15 ticks progress is 5.0, which rounds to
					// 5 and shows progress_50.
					currentProgress -= 10.0f / getResources().getInteger(R.integer.time_counter);
	
					int progressImage = R.drawable.progress_100;
					// Values of 9.5 or more round to 10 and match no case, so the image stays
					// progress_100.
					switch (Math.round(currentProgress)) {
					case 0:
						progressImage = R.drawable.progress_0;
						break;
					case 1:
						progressImage = R.drawable.progress_10;
						break;
					case 2:
						progressImage = R.drawable.progress_20;
						break;
					case 3:
						progressImage = R.drawable.progress_30;
						break;
					case 4:
						progressImage = R.drawable.progress_40;
						break;
					case 5:
						progressImage = R.drawable.progress_50;
						break;
					case 6:
						progressImage = R.drawable.progress_60;
						break;
					case 7:
						progressImage = R.drawable.progress_70;
						break;
					case 8:
						progressImage = R.drawable.progress_80;
						break;
					case 9:
						progressImage = R.drawable.progress_90;
						break;
					}
	
					((ImageView) findViewById(R.id.progressView))
							.setImageResource(progressImage);
				} 
			}
				
				// Reposting continues while paused or after a choice, so only timerDestroy ends
				// the loop.
				if (!timerDestroy)
					handler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	}

	private void setNextQuestion() {
		
		level++;
		
		// The shared "CanShowAd" flag is read and then reset to false, so each time it is set it
		// triggers at most one load; onAdLoaded shows the ad.
		if (getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false)) {
			interstitial.loadAd();

			// set flag to false
			SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
			editor.putBoolean("CanShowAd", false);
			editor.commit();
		}

		//check to see if the game is completed
		if(level > getResources().getInteger(R.integer.max_level)){
			timerDestroy = true;
			Intent completeIntent = new Intent(this, GameOverActivity.class);
			completeIntent.putExtra("level", level);
			completeIntent.putExtra("completed", true);
			startActivity(completeIntent);
			GameActivity.this.finish();
			return;
		}

		// reset progress
		chosen = false;
		currentProgress = 10.0f;
		timeCounter = getResources().getInteger(R.integer.time_counter);
		// Re-enabled here, but turned off again just below when a level progress screen opens.
		timerEnabled = true;

		// reset choice count
		allowedChoiceCount = 1;
		// -1 marks no choice hidden by the fifty joker for the new question.
		disabledChoice1 = -1;
		disabledChoice2 = -1;

		// show level progress and pause the timer
		if (level > 1) {
			Intent levelProgressIntent = new Intent(GameActivity.this, LevelProgressActivity.class);
			levelProgressIntent.putExtra("level", level - 1);
			levelProgressIntent.putExtra("showAd", true);

			timerEnabled = false;
			startActivity(levelProgressIntent);
		}

		// enable double joker, permanently
		if (!doubleChoiceEnabled
				&& level > getResources().getInteger(R.integer.level_at_double_choice_enables)) {
			enableDoubleChoice();
		}
		
		//enable withdraw option after the first level, once the player has won something
		if(level==2){ 
			findViewById(R.id.btnWithdraw).getBackground().setAlpha(255);
			findViewById(R.id.btnWithdraw).setEnabled(true);
		}

		// set current earning text
		((TextView) findViewById(R.id.earningText)).setText(level == 1 ? "0"
				: getResources().getStringArray(R.array.level_earning_strings)[level - 2]);

		// get question for the current level
		Question q = questionList.getQuestion(level);
		// If no question comes back for this level, the views keep the previous question.
		if (q != null) {
			// shuffle choices

			q.shuffleAnswers();
			// After shuffling, answers 0 to 3 map to buttons A to D, the same order the tags and
			// getCorrectIndex use.
			ArrayList<String> answers = q.getAnswers();

			// hide author
			findViewById(R.id.author).setVisibility(View.GONE);

			if (q.getAuthor() != null && !q.getAuthor().trim().equals("")) {
				// set author
				((TextView) findViewById(R.id.author)).setText("Gönderen: "
						+ q.getAuthor());
				findViewById(R.id.author).setVisibility(View.VISIBLE);
			}

			((TextView) findViewById(R.id.questionText)).setText(q.getQuestionText());
			setSpannableText(R.id.btnAnswerA, String.format("A: %s", answers.get(0)));
			setSpannableText(R.id.btnAnswerB, String.format("B: %s", answers.get(1)));
			setSpannableText(R.id.btnAnswerC, String.format("C: %s", answers.get(2)));
			setSpannableText(R.id.btnAnswerD, String.format("D: %s", answers.get(3)));

			currentQuestion = q;

			resetButtons();
			setButtonsEnabled(true);
			setButtonsVisibility(View.VISIBLE);
		}
	}

	private void setSpannableText(int id, String text) {
		SpannableString sstr = new SpannableString(text);
		// Colors the first two characters, the letter and colon such as "A:", in orange.
		sstr.setSpan(new ForegroundColorSpan(Color.rgb(247, 147, 29)), 0, 2, 0);
		((Button) findViewById(id)).setText(sstr,
				TextView.BufferType.SPANNABLE);
	}

	private void enableDoubleChoice() {
		findViewById(R.id.btnDoubleJoker).getBackground().setAlpha(255);
		findViewById(R.id.btnDoubleJoker).setEnabled(true);
	}

	private void resetButtons() {
		((AnswerButton) findViewById(R.id.btnAnswerA)).setChecked(false);
		((AnswerButton) findViewById(R.id.btnAnswerB)).setChecked(false);
		((AnswerButton) findViewById(R.id.btnAnswerC)).setChecked(false);
		((AnswerButton) findViewById(R.id.btnAnswerD)).setChecked(false);

		setButtonsEnabled(true);
	}

	private void setButtonsEnabled(boolean val) {
		findViewById(R.id.btnAnswerA).setEnabled(val);
		findViewById(R.id.btnAnswerB).setEnabled(val);
		findViewById(R.id.btnAnswerC).setEnabled(val);
		findViewById(R.id.btnAnswerD).setEnabled(val);
	}

	private void setButtonsVisibility(int visibility) {
		findViewById(R.id.btnAnswerA).setVisibility(visibility);
		findViewById(R.id.btnAnswerB).setVisibility(visibility);
		findViewById(R.id.btnAnswerC).setVisibility(visibility);
		findViewById(R.id.btnAnswerD).setVisibility(visibility);
	}

	private void performCorrectAnswer(int id) {
		// no further choices for this question

		allowedChoiceCount = 0;

		((AnswerButton) findViewById(id)).setCorrect(true);

		// Guaranteed levels are level 1 when first_level_earning_guarantee is set, and every
		// multiple of per_level_earning_guarantee; with 5 that means levels 5, 10 and so on. They
		// use the longer delay and their own sound.
		if ((level == 1 && getResources().getBoolean(R.bool.first_level_earning_guarantee))
				|| level % getResources().getInteger(R.integer.per_level_earning_guarantee) == 0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// The player may have left during the delay, so the next question is set only
					// while the activity is alive.
					if (!isFinishing())
						setNextQuestion();
				}

			}, getResources().getInteger(R.integer.next_question_res_delay));

			// The playback rate scales the sound length to the delay: length 3 and a delay of 2500
			// ms give 3 / (1.2 × 2.5) = 1.0.
			soundPool.play(
					soundCorrectG,
					(float) getResources().getInteger(R.integer.correct_sound_volume) / 100,
					(float) getResources().getInteger(R.integer.correct_sound_volume) / 100, 1, 0,
					(float) getResources().getInteger(R.integer.correct_sound_length)
							/ (1.2f * (getResources().getInteger(R.integer.next_question_res_delay) / 1000f)));
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing())
						setNextQuestion();
				}

			}, getResources().getInteger(R.integer.next_question_delay));

			soundPool.play(
					soundCorrect,
					(float) getResources().getInteger(R.integer.correct_sound_volume) / 100,
					(float) getResources().getInteger(R.integer.correct_sound_volume) / 100, 1, 0,
					(float) getResources().getInteger(R.integer.correct_sound_length)
							/ (1.5f * (getResources().getInteger(R.integer.next_question_delay) / 1000f)));
		}
	}

	private void performWrongAnswer(int id) {
		((AnswerButton) findViewById(id)).setCorrect(false);

		// With the double joker active, the wrong pick costs one try: all buttons come back and
		// only the tapped one stays disabled.
		if (allowedChoiceCount > 1) {
			// allow a second choice
			// disable button
			allowedChoiceCount--;
			setButtonsEnabled(true);
			findViewById(id).setEnabled(false);
		} else {
			// On the final wrong pick the correct button is marked too, before the game ends.
			int index = currentQuestion.getCorrectIndex();
			switch (index) {
			case 0:
				((AnswerButton) findViewById(R.id.btnAnswerA)).setCorrect(true);
				break;
			case 1:
				((AnswerButton) findViewById(R.id.btnAnswerB)).setCorrect(true);
				break;
			case 2:
				((AnswerButton) findViewById(R.id.btnAnswerC)).setCorrect(true);
				break;
			case 3:
				((AnswerButton) findViewById(R.id.btnAnswerD)).setCorrect(true);
				break;
			}

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isFinishing())
						return;
					Intent gameOverIntent = new Intent(GameActivity.this, GameOverActivity.class);
					// Passes the last answered level, as timeout does. GameOverActivity rounds it
					// down to the last guaranteed level.
					gameOverIntent.putExtra("level", level - 1);
					startActivity(gameOverIntent);
					GameActivity.this.finish();
				}
			}, getResources().getInteger(R.integer.next_question_delay));

			// Rate is length / (2 × delay in seconds); length 2 and a delay of 2000 ms give 2 / 4
			// = 0.5.
			soundPool.play(
					soundWrong,
					(float) getResources().getInteger(R.integer.wrong_sound_volume) / 100,
					(float) getResources().getInteger(R.integer.wrong_sound_volume) / 100, 1, 0,
					(float) getResources().getInteger(R.integer.wrong_sound_length)
							/ (2.0f * getResources().getInteger(R.integer.next_question_delay) / 1000));
		}
	}

	public void onAnswerButtonClick(View view) {
		try {
			final AnswerButton button = (AnswerButton) view;

			// Buttons lock and the clock stops at the tap, so no second tap or timeout can slip in
			// before the delayed judgment.
			setButtonsEnabled(false);
			timerEnabled = false;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// get tapped answer index
					int tag = Integer.parseInt((String) button.getTag());
					// The player may have left the game during the delay
					if (currentQuestion != null && !isFinishing()) {
						// Set before judging so the handler stops counting for the rest of this
						// question.
						chosen = true;
						
						if (currentQuestion.isCorrectIndex(tag)) {
							// correct answer
							performCorrectAnswer(button.getId());
						} else {
							performWrongAnswer(button.getId());
						}
					}
				}
			}, getResources().getInteger(R.integer.answer_delay_base)
			+ level
			* getResources().getInteger(R.integer.answer_delay_multiplier));
		} catch (Exception e) {
			Log.e("GameStudio:Milyoner", e.getMessage());
		}
	}

	private void performFiftyJoker() {
		// can't pick the correct index
		ArrayList<Integer> validIndices = new ArrayList<Integer>();

		// Collects the three wrong indices.
		for (int i = 0; i < 4; i++) {
			if (i != currentQuestion.getCorrectIndex()) {
				validIndices.add(i);
			}
		}

		Random rand = new Random();
		// Picks one of the three, removes it, then picks one of the remaining two, so the two
		// hidden choices always differ. With correct index 2, the list is [0,1,3]; i = 1 hides 1,
		// leaving [0,3], and nextInt(2) = 0 hides 0.
		int i = rand.nextInt(3);
		disabledChoice1 = validIndices.get(i);
		validIndices.remove(i);
		disabledChoice2 = validIndices.get(rand.nextInt(2));

		// check if these two choices are in, disable them

		if (disabledChoice1 == 0 || disabledChoice2 == 0) {
			findViewById(R.id.btnAnswerA).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnAnswerA).setEnabled(false);
		}
		if (disabledChoice1 == 1 || disabledChoice2 == 1) {
			findViewById(R.id.btnAnswerB).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnAnswerB).setEnabled(false);
		}
		if (disabledChoice1 == 2 || disabledChoice2 == 2) {
			findViewById(R.id.btnAnswerC).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnAnswerC).setEnabled(false);
		}
		if (disabledChoice1 == 3 || disabledChoice2 == 3) {
			findViewById(R.id.btnAnswerD).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnAnswerD).setEnabled(false);
		}
	}

	private void performCorrectJoker() {
		// Clicks the correct answer button in code rather than judging here, so the answer goes
		// through the button's normal click handling.
		switch (currentQuestion.getCorrectIndex()) {
		case 0:
			findViewById(R.id.btnAnswerA).performClick();
			break;
		case 1:
			findViewById(R.id.btnAnswerB).performClick();
			break;
		case 2:
			findViewById(R.id.btnAnswerC).performClick();
			break;
		case 3:
			findViewById(R.id.btnAnswerD).performClick();
			break;
		}
	}

	private void toggleSoundVolume() {
		AudioManager audioManager = (AudioManager) getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);

		soundOn = !soundOn;
		if (soundOn) {
			findViewById(R.id.btnSound).setBackgroundResource(R.drawable.button_sound_normal);

			// Mutes the whole STREAM_MUSIC stream, which the SoundPool was created on.
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		} else {
			findViewById(R.id.btnSound).setBackgroundResource(R.drawable.button_sound_muted);

			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

	public void onJokerButtonClick(View view) {
		try {
			//check if the player wants to withdraw
			if(view.getId()==R.id.btnWithdraw){
				Intent gameOverIntent = new Intent(GameActivity.this, GameOverActivity.class);
				// Withdrawing passes the last level answered with the withdraw flag, so
				// GameOverActivity pays that level's amount without rounding down.
				gameOverIntent.putExtra("level", level - 1);
				gameOverIntent.putExtra("withdraw", true);
				startActivity(gameOverIntent);
				GameActivity.this.finish();
			} else {
				
				// if you have already decided to double choice, you can't use any of these jokers
				if(allowedChoiceCount>1){
					Toast.makeText(GameActivity.this, getResources().getString(R.string.double_choice_unused), Toast.LENGTH_LONG).show();
				} else {
					final JokerButton jokerButton = (JokerButton) view;
					
					switch (jokerButton.getId()) {
					case R.id.btnPhoneJoker:
						Intent phoneIntent = new Intent(this, PhoneJokerActivity.class);
						phoneIntent.putExtra("question", currentQuestion);
						phoneIntent.putExtra("disabledChoice1", disabledChoice1);
						phoneIntent.putExtra("disabledChoice2", disabledChoice2);
	
						// The clock pauses while the joker screen is open; onResume restarts it.
						timerEnabled = false;
						startActivity(phoneIntent);
						break;
					case R.id.btnFiftyJoker:
						performFiftyJoker();
						break;
					case R.id.btnAudienceJoker:
						Intent audienceIntent = new Intent(this, AudienceJokerActivity.class);
						audienceIntent.putExtra("question", currentQuestion);
						audienceIntent.putExtra("disabledChoice1", disabledChoice1);
						audienceIntent.putExtra("disabledChoice2", disabledChoice2);
	
						timerEnabled = false;
						startActivity(audienceIntent);
						break;
					case R.id.btnCorrectJoker:
						performCorrectJoker();
						break;
					case R.id.btnRenewJoker:
						// Decrementing first lets setNextQuestion's increment land on the same
						// level again, so the question for this level is loaded afresh.
						level--;
						setNextQuestion();
						break;
					case R.id.btnDoubleJoker:
						allowedChoiceCount = 2;
						break;
	
					}
					// Marks the joker as used after its action; not reached for withdraw or a
					// refused joker.
					jokerButton.disable();
				}
			}
		} catch (Exception e) {
			Log.e("GameStudio:Milyoner", e.getMessage());
		}
	}

	public void onSettingButtonClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.btnHome:
				GameActivity.this.finish();
				break;
			case R.id.btnSound:
				toggleSoundVolume();
				break;
			case R.id.btnInfo:
				Intent levelProgressIntent = new Intent(GameActivity.this, LevelProgressActivity.class);
				levelProgressIntent.putExtra("level", level - 1);
				// Shows the progress screen without an ad and pauses the clock until onResume.
				levelProgressIntent.putExtra("showAd", false);

				timerEnabled = false;
				startActivity(levelProgressIntent);
				break;
			}
		} catch (Exception e) {
			Log.e("GameStudio:Milyoner", e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts the clock on return from any screen this activity opened, such as level
		// progress or the phone and audience jokers.
		timerEnabled = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		timerEnabled = false;
		// Stops the handler from reposting after the activity is gone.
		timerDestroy = true;

		// release music
		mediaPlayer.release();

		// release sound pool
		soundPool.release();

		if (interstitial != null) {
			interstitial.destroy();
		}
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

		// The clock waits while the interstitial is on screen and resumes when it is dismissed or
		// fails.
		timerEnabled = false;
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

		timerEnabled = true;
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onAdLoaded(Ad ad) {

		// Shows the interstitial as soon as it loads.
		interstitial.show();
	}

	@Override
	public void onError(Ad ad, AdError adError) {

		timerEnabled = true;
	}
}
