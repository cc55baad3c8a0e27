/*
 * Plays one looping bird recording from the raw resources, with a single toggle button and an
 * optional sleep timer. On creation it shows a banner ad, then setUpPlayerAndButtons reads the
 * "settings" and "SOUND" private files written by the Timer screen to get the minutes and the
 * track. The on field tracks whether the shared player is idle and decides what a toggle press
 * does. changeStatus must run after each start, stop or pause to keep that field and the button
 * image in step.
 */
package it.SyvaRio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.TimerTask;

public class BirdsSounds extends Activity {

	private static final String MY_BANNER_UNIT_ID = "YOUR_AD_UNIT_ID";
	private MediaPlayer mp1 ;
	/**
	 * Sleep delay in milliseconds; stays 0 when no minute count is saved.
	 */
	int timer = 0; 
	/**
	 * Raw contents of "settings": a minute count, "NOTIME", or empty when nothing was read.
	 */
	String resultFinal = "";
	ImageButton btnPlay = null;
	java.util.Timer sleepTimer = null;
	/**
	 * True while the player is idle, so the next press starts playback; false while it plays.
	 */
	boolean on = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		LinearLayout layout = findViewById(R.id.adLayout);
		AdView adView = new AdView(this, AdSize.BANNER, MY_BANNER_UNIT_ID);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);


		setUpPlayerAndButtons();

	}

	public void setUpPlayerAndButtons() {
		btnPlay = findViewById(R.id.button1);
		ImageButton btnOption = findViewById(R.id.button3);
		// Track a1 is the default. It is kept when no sound is saved or when either file is
		// missing, because a FileNotFoundException skips the rest of the block.
		mp1 = MediaPlayer.create(this,R.raw.a1);

		try {

			InputStream fosInput = openFileInput("settings");
			resultFinal = convertStreamToString(fosInput);
			if ((!resultFinal.equals(""))&&( !resultFinal.equals("NOTIME"))){
				// Minutes to milliseconds: a saved "15" gives 15 * 60000 = 900000.
				timer = Integer.parseInt(resultFinal) * 60000;
			}

			InputStream fosInputSound = openFileInput("SOUND");
			String resultFinalSound = convertStreamToString(fosInputSound);
			if (!resultFinalSound.equals("")){
				// A saved "3" builds "R.raw.a3", which takeRawid maps to the a3 resource.
				String rawName = "R.raw.a" + resultFinalSound;

				// converte la stringa in ID della traccia audio
				int rawId = takeRawid(rawName);
				// The default player is released before it is replaced, so two players don't hold
				// resources at once.
				mp1.release();
				mp1 = MediaPlayer.create(this,rawId);
			}
			changeStatus(mp1, btnPlay);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btnOption.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// After stop() the player cannot start again until it is prepared, so prepareAsync
				// runs before handing over to the settings screen.
				mp1.stop();
				mp1.prepareAsync();
				changeStatus(mp1, btnPlay);
				Intent intent = new Intent(BirdsSounds.this,Timer.class);
				startActivity(intent); 
				finish();

			}
		});



		// calback del bottone
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (on){
					if(!mp1.isPlaying() ){
						mp1.start();
						mp1.setLooping(true);
						changeStatus(mp1, btnPlay);
						if (!resultFinal.equals("") && !resultFinal.equals("NOTIME")){
							sleepTimer = new java.util.Timer();
							// The task runs once, on the Timer's own thread, after timer ms. It
							// stops the track and restarts this activity without animation, so the
							// screen reloads in its idle state.
							sleepTimer.schedule( 
									new TimerTask() {
										public void run() {
											mp1.stop();
											mp1.prepareAsync();
											Intent intent = new Intent(BirdsSounds.this,BirdsSounds.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
											startActivity(intent);
											finish();

										}
									}, 
									timer 
									);
						}
					}
				}else {
					// Pause plus seekTo(0) rewinds for the next press. Cancelling the timer keeps
					// a pending task from firing after a manual stop.
					mp1.pause();
					mp1.seekTo(0);
					changeStatus(mp1, btnPlay);
					if (sleepTimer != null){
						sleepTimer.cancel();
					}
				}
			}
		});
	}



	/**
	 * Maps a name such as "R.raw.a12" to its raw resource ID by exact string match; any other name
	 * returns 0.
	 */
	private int takeRawid(String b) {
		int id = 0;
		if (b.equals("R.raw.a5")){
			id = R.raw.a5;
		}else if (b.equals("R.raw.a4")){
			id = R.raw.a4;
		}else if (b.equals("R.raw.a3")){
			id = R.raw.a3;
		}else if (b.equals("R.raw.a11")){
			id = R.raw.a11;
		}else if (b.equals("R.raw.a12")){
			id = R.raw.a12;
		}else if (b.equals("R.raw.a13")){
			id = R.raw.a13;
		}else if (b.equals("R.raw.a10")){
			id = R.raw.a10;
		}else if (b.equals("R.raw.a14")){
			id = R.raw.a14;
		}else if (b.equals("R.raw.a16")){
			id = R.raw.a16;
		}else if (b.equals("R.raw.a1")){
			id = R.raw.a1;
		}else if (b.equals("R.raw.a17")){
			id = R.raw.a17;
		}else if (b.equals("R.raw.a6")){
			id = R.raw.a6;
		}else if (b.equals("R.raw.a18")){
			id = R.raw.a18;
		}else if (b.equals("R.raw.a2")){
			id = R.raw.a2;
		}else if (b.equals("R.raw.a9")){
			id = R.raw.a9;
		}else if (b.equals("R.raw.a7")){
			id = R.raw.a7;
		}else if (b.equals("R.raw.a8")){
			id = R.raw.a8;
		}else if (b.equals("R.raw.a20")){
			id = R.raw.a20;
		}else if (b.equals("R.raw.a19")){
			id = R.raw.a19;
		}else if (b.equals("R.raw.a21")){
			id = R.raw.a21;
		}else if (b.equals("R.raw.a15")){
			id = R.raw.a15;
		}
		return id;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled before the player is released, so its task cannot touch a
		// released player.
		if (sleepTimer != null){
			sleepTimer.cancel();
		}
		mp1.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the task to the background instead of finishing, so the activity and any
			// looping sound keep running.
			moveTaskToBack(true);
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Sets the button image from the player's real state: a playing player shows the off image and
	 * sets on to false.
	 */
	protected  void  changeStatus(MediaPlayer mp, ImageButton btnPlay){
		if(mp.isPlaying()){
			btnPlay.setBackgroundResource(R.drawable.off);
			on = false;
		}else{
			btnPlay.setBackgroundResource(R.drawable.on);
			on = true;
		}
	}

	// menu 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_option, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item1: {
			this.finish();
			// Killing the process ends playback and any pending timer thread along with the
			// activity.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		}
		return true;
	}


	/**
	 * Reads the whole stream as UTF-8 text in 1024-char chunks. The stream is closed in finally
	 * even if reading fails, and a null stream gives "".
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}

}
