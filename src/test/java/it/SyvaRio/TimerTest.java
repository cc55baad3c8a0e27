/*
 * Tests the settings screen, reached as a user reaches it: launch the main screen, press its
 * options button, then start the intent that click queued. The screen's fields are filled from the
 * "settings" and "SOUND" files. Save writes those files and returns to the main screen. Back
 * leaves both files unwritten. The player and file helpers come from BirdsSoundsTest.
 */
package it.SyvaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen, opened as the main screen's options button opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	@Before
	public void setUp() {
		// The main screen creates a MediaPlayer while openSettings launches it, so the audio
		// shadow must be set before every test.
		BirdsSoundsTest.hostPlaysAudio();
	}

	static Activity openSettings() throws Exception {
		Activity main = BirdsSoundsTest.launch();
		main.findViewById(R.id.button3).performClick();
		return BirdsSoundsTest.start(shadowOf(main).getNextStartedActivity());
	}

	static String read(String file) throws Exception {
		// Reads with the app's own convertStreamToString, so the check sees the text exactly as
		// the app would get it back.
		return BirdsSounds.convertStreamToString(RuntimeEnvironment.getApplication().openFileInput(file));
	}

	/** Presses Save; tells which screen that opened. */
	static String pressSave(Activity settings) {
		settings.findViewById(R.id.saveSettings).performClick();
		// Save both finishes the screen and starts another; the finish is checked before the
		// started intent is read.
		assertTrue(settings.isFinishing());
		return BirdsSoundsTest.nextScreen(settings);
	}

	@Test
	public void opensWithDefaultsOrWhatWasSaved() throws Exception {
		Activity settings = openSettings();
		CheckBox noTimer = settings.findViewById(R.id.chkNotimer);
		EditText minutes = settings.findViewById(R.id.textTimer);
		Spinner sound = settings.findViewById(R.id.spinnersound);
		assertTrue(((LinearLayout) settings.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
		assertTrue(noTimer.isChecked());
		// With no files saved, the screen shows 20 minutes but disables them because "no timer" is
		// checked.
		assertEquals("20", minutes.getText().toString());
		assertFalse(minutes.isEnabled());
		assertEquals(21, sound.getCount());
		assertEquals(0, sound.getSelectedItemPosition());

		BirdsSoundsTest.save("settings", "35");
		BirdsSoundsTest.save("SOUND", "14");
		settings = openSettings();
		noTimer = settings.findViewById(R.id.chkNotimer);
		minutes = settings.findViewById(R.id.textTimer);
		assertFalse(noTimer.isChecked());
		assertEquals("35", minutes.getText().toString());
		assertTrue(minutes.isEnabled());
		// SOUND holds a 1-based number and the spinner a 0-based position, so "14" selects
		// position 13.
		assertEquals(13, ((Spinner) settings.findViewById(R.id.spinnersound)).getSelectedItemPosition());
	}

	@Test
	public void noTimerCheckboxDisablesMinutes() throws Exception {
		Activity settings = openSettings();
		CheckBox noTimer = settings.findViewById(R.id.chkNotimer);
		EditText minutes = settings.findViewById(R.id.textTimer);

		// The box starts checked, so the first click unchecks it and enables the minutes.
		noTimer.performClick();
		assertTrue(minutes.isEnabled());
		noTimer.performClick();
		assertFalse(minutes.isEnabled());
	}

	@Test
	public void saveWritesTimerAndSoundThenOpensMainScreen() throws Exception {
		Activity settings = openSettings();
		((Spinner) settings.findViewById(R.id.spinnersound)).setSelection(4);
		assertEquals(BirdsSounds.class.getName(), pressSave(settings));
		// While "no timer" stays checked, "NOTIME" is saved and the minutes field is ignored.
		assertEquals("NOTIME", read("settings"));
		// Spinner position 4 is saved as "5", the reverse of the mapping above.
		assertEquals("5", read("SOUND"));

		settings = openSettings();
		settings.findViewById(R.id.chkNotimer).performClick();
		((EditText) settings.findViewById(R.id.textTimer)).setText("15");
		pressSave(settings);
		assertEquals("15", read("settings"));
		// Still "5": the reopened screen loaded the saved sound as position 4 and saved it back
		// unchanged.
		assertEquals("5", read("SOUND"));
	}

	@Test
	public void emptyMinutesSavedLeaveMainScreenWithoutTimer() throws Exception {
		Activity settings = openSettings();
		settings.findViewById(R.id.chkNotimer).performClick();
		((EditText) settings.findViewById(R.id.textTimer)).setText("");
		pressSave(settings);
		// An empty minutes field is saved as an empty file, and the main screen then plays with no
		// sleep timer.
		assertEquals("", read("settings"));

		Activity main = BirdsSoundsTest.launch();
		assertTrue(BirdsSoundsTest.timersStartedByPlay(main).isEmpty());
		assertTrue(BirdsSoundsTest.player().isPlaying());
	}

	@Test
	public void attributionOpensBrowser() throws Exception {
		Activity settings = openSettings();

		settings.findViewById(R.id.buttonAttribution).performClick();

		Intent intent = shadowOf(settings).getNextStartedActivity();
		// A VIEW intent with a web address hands the attribution page to a browser.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.freesound.org/usersAttribution.php?id=2197697&format=html", intent.getDataString());
	}

	@Test
	public void backReturnsToMainScreenWithoutSaving() throws Exception {
		Activity settings = openSettings();

		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(settings.isFinishing());
		assertEquals(BirdsSounds.class.getName(), BirdsSoundsTest.nextScreen(settings));
		// Each test starts with an empty files folder, so an empty list shows that back saved
		// nothing.
		assertEquals(0, RuntimeEnvironment.getApplication().fileList().length);
	}
}
