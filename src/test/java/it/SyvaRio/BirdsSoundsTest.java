/*
 * Tests the app's launcher screen under Robolectric. Each test writes the app's "settings" and
 * "SOUND" files if needed, launches the screen from the package's launch intent, presses its
 * buttons, then checks the player, the button image, the screen started next and any sleep-timer
 * threads. Two static fields are shared with TimerTest: players is refilled by a shadow create
 * listener, and shown holds the last controller. setUp must run hostPlaysAudio before any launch,
 * because the screen creates a MediaPlayer as it starts.
 */
package it.SyvaRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/**
 * The main screen, started as the launcher starts the app. Robolectric decodes no audio, so
 * every raw track is given a media info here, as a device that can read the files would.
 */
@RunWith(RobolectricTestRunner.class)
public class BirdsSoundsTest {

	/** Each player that the app creates; the last one is the one it plays. */
	static final List<MediaPlayer> players = new ArrayList<>();

	/** The screen started last, to drive it on to destroy. */
	static ActivityController<? extends Activity> shown;

	@Before
	public void setUp() {
		// The player list is static, so it must be emptied before each test; otherwise player()
		// could return a player left over from an earlier test.
		hostPlaysAudio();
	}

	static void hostPlaysAudio() {
		players.clear();
		// Every data source gets a 300 ms track with no preparation delay, so the shadow can
		// prepare and play any raw resource the app picks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Records every new MediaPlayer in creation order, whether the app uses create or a
		// constructor.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	static Activity launch() throws Exception {
		// The launch intent resolves to the manifest's launcher activity, so the test checks which
		// class that is instead of naming it.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("it.SyvaRio"));
	}

	/** Starts the screen that an intent of the app names, as Android does. */
	static Activity start(Intent intent) throws Exception {
		// Takes the class from the intent's component, so intents captured with
		// getNextStartedActivity can be started too; an intent with no component throws
		// NullPointerException here.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the screen through create, start and resume to visible; the controller is
		// kept so a test can later pause, stop and destroy it.
		shown = Robolectric.buildActivity(screen, intent).setup();
		return shown.get();
	}

	/** The class name of the screen that an activity started last. */
	static String nextScreen(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call on one start
		// gives null and throws here.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static void save(String file, String value) throws Exception {
		// MODE_PRIVATE replaces any earlier content, so the last save of a file wins; the app
		// reads these files when it launches.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE);
		out.write(value.getBytes());
		out.close();
	}

	static MediaPlayer player() {
		// The last player created is the one in use; with none created this throws
		// IndexOutOfBoundsException.
		return players.get(players.size() - 1);
	}

	static boolean shows(Activity activity, int drawable) {
		View button = activity.findViewById(R.id.button1);
		// Drawables loaded from the same resource share one ConstantState, so equal states show
		// which image is the button's background.
		return button.getBackground().getConstantState() == activity.getDrawable(drawable).getConstantState();
	}

	static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its thread "Timer-" followed by a number by default, which is
			// how the sleep timer's thread is found.
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	/** Presses play; gives the sleep timer threads that this started. */
	static Set<Thread> timersStartedByPlay(Activity activity) {
		Set<Thread> before = timerThreads();
		activity.findViewById(R.id.button1).performClick();
		Set<Thread> after = timerThreads();
		// Leaves only the threads that appeared during the click; a timer started elsewhere at the
		// same moment would be counted too.
		after.removeAll(before);
		return after;
	}

	@Test
	public void launcherOpensMainScreenWithAdSlotAndPlayImage() throws Exception {
		Activity activity = launch();

		assertTrue(activity instanceof BirdsSounds);
		assertTrue(activity.isResumed());
		assertTrue(activity.findViewById(R.id.button3).isShown());
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// Before play, the button shows the "on" image; while playing it shows "off", as the next
		// test checks.
		assertTrue(shows(activity, R.drawable.on));
	}

	@Test
	public void playButtonStartsLoopingAndStops() throws Exception {
		Activity activity = launch();
		View button = activity.findViewById(R.id.button1);

		button.performClick();
		assertTrue(player().isPlaying());
		assertTrue(player().isLooping());
		assertTrue(shows(activity, R.drawable.off));

		button.performClick();
		assertFalse(player().isPlaying());
		assertTrue(shows(activity, R.drawable.on));
	}

	@Test
	public void savedSoundPicksItsTrack() throws Exception {
		launch();
		assertEquals(R.raw.a1, shadowOf(player()).getSourceResId());

		save("settings", "NOTIME");
		save("SOUND", "14");
		launch();
		assertEquals(R.raw.a14, shadowOf(player()).getSourceResId());
		// Index 0 is the first launch's player. Index 1 comes from the second launch and has been
		// released (END) by the time the player for the saved track, the last one, replaces it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
	}

	@Test
	public void sleepTimerStopsPlaybackAndReopensMainScreen() throws Exception {
		// A timer of "0" minutes fires as soon as play is pressed; the timer runs on its own
		// thread in real time, so the loop polls for up to ten seconds.
		save("settings", "0");
		Activity activity = launch();

		activity.findViewById(R.id.button1).performClick();
		long deadline = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}

		assertTrue(activity.isFinishing());
		assertFalse(player().isPlaying());
		// When the timer fires, the screen finishes and starts itself again.
		assertEquals(BirdsSounds.class.getName(), nextScreen(activity));
	}

	@Test
	public void stopCancelsSleepTimer() throws Exception {
		// One minute keeps the timer pending, so the second click must cancel it; only a cancelled
		// Timer's thread ends within the ten-second join.
		save("settings", "1");
		Activity activity = launch();
		Thread timer = timersStartedByPlay(activity).iterator().next();

		activity.findViewById(R.id.button1).performClick();
		timer.join(10000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void noTimeSetsNoTimer() throws Exception {
		save("settings", "NOTIME");
		Activity activity = launch();

		assertTrue(timersStartedByPlay(activity).isEmpty());
		assertTrue(player().isPlaying());
	}

	@Test
	public void optionsStopsPlaybackAndOpensSettings() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.button1).performClick();

		activity.findViewById(R.id.button3).performClick();

		assertFalse(player().isPlaying());
		// This Timer is the app's settings screen in this package, not java.util.Timer.
		assertEquals(Timer.class.getName(), nextScreen(activity));
		assertTrue(activity.isFinishing());
		// The player is released only once the screen is destroyed, so the test drives the
		// controller to destroy before checking END.
		shown.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
	}

	@Test
	public void backMovesAppToBackground() throws Exception {
		Activity activity = launch();

		// Back is handled (returns true) by moving the task to the background, and the screen is
		// not finished.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitClosesApp() throws Exception {
		Activity activity = launch();

		// RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real window.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem exit = menu.findItem(R.id.item1);
		assertEquals("Exit", exit.getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(exit));

		assertTrue(activity.isFinishing());
		// ShadowProcess records killProcess calls, so this shows the app killed its own process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
