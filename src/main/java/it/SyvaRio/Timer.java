/*
 * Settings screen where the user picks a sleep-timer length in minutes, or no timer, and one of
 * the listed sounds, then stores both for the player screen. On creation it shows a banner ad,
 * restores the checkbox, minute field and spinner from the "settings" and "SOUND" private files,
 * and wires the buttons. Saving overwrites both files and closes them, then starts BirdsSounds and
 * finishes, so the player reads the new values in its onCreate. Back returns to the player without
 * saving.
 */
package it.SyvaRio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class Timer extends Activity {

	private static final String MY_BANNER_UNIT_ID = "YOUR_AD_UNIT_ID";
	FileOutputStream fos;
	FileOutputStream fosSound;
	/**
	 * Holds a minute count as text, or "NOTIME".
	 */
	final String FILENAME = "settings";
	String setting = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);
		// ads
		LinearLayout layout = findViewById(R.id.adLayout);
		AdView adView = new AdView(this, AdSize.BANNER, MY_BANNER_UNIT_ID);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

		final CheckBox checkBox = findViewById(R.id.chkNotimer);
		// Defaults shown when no settings file exists: no timer, with 20 minutes ready if the box
		// is unchecked.
		checkBox.setChecked(true);
		final EditText editText = findViewById(R.id.textTimer);
		editText.setText("20");
		final Button saveSettings = findViewById(R.id.saveSettings);
		Button attributionBtn = findViewById(R.id.buttonAttribution);
		editText.setEnabled(false);
		final Spinner spinnerSound = findViewById(R.id.spinnersound);
		ArrayAdapter<CharSequence> adapter =    ArrayAdapter.createFromResource(this, R.array.list_sounds, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSound.setAdapter(adapter);

		// The minute field is editable only while "no timer" is unchecked.
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkBox.isChecked()){
					editText.setEnabled(false);

				}else {
					editText.setEnabled(true);
				}
			}
		});

		try {
			String resultFinal = convertStreamToString(openFileInput(FILENAME));
			// A saved minute count re-enables the field and unchecks "no timer". "NOTIME" or an
			// empty value keeps the no-timer state.
			if ((!resultFinal.equals("")) && (!resultFinal.equals("NOTIME"))) {
				editText.setEnabled(true);
				editText.setText(resultFinal);
				checkBox.setChecked(false);
			} else {
				editText.setEnabled(false);
				checkBox.setChecked(true);
			}
			// "SOUND" stores a 1-based position, so a saved "3" selects index 2. If that file is
			// missing, the spinner keeps its first item and the timer fields loaded above stay.
			spinnerSound.setSelection(Integer.parseInt(convertStreamToString(openFileInput("SOUND")))-1);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		attributionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url ="http://www.freesound.org/usersAttribution.php?id=2197697&format=html";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		saveSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// MODE_PRIVATE replaces any earlier contents of each file.
					fos = openFileOutput(FILENAME,MODE_PRIVATE);
					fosSound = openFileOutput("SOUND",MODE_PRIVATE);
					if(checkBox.isChecked()){
						setting = "NOTIME";
						fos.write(setting.getBytes());
					}else{
						setting = editText.getText().toString();
						fos.write(setting.getBytes());
					}


					String setSound = "";
					// Writes the 1-based position of the selected label, so the item at index 2
					// gives "3". If labels repeat, the last matching position wins; an empty list
					// writes "".
					for (int i = 0; i < spinnerSound.getCount(); i++){
						if (spinnerSound.getSelectedItem().toString().equals(spinnerSound.getItemAtPosition(i).toString())){
							setSound = Integer.toString(i+1);
						}
					}
					fosSound.write(setSound.getBytes());
					
					// Both streams are closed before the player starts, so it reads complete
					// files.
					fos.close();
					fosSound.close();
					Intent intent = new Intent(Timer.this,BirdsSounds.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Every key is consumed by returning true; back also reopens the player screen without saving.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Timer.this,BirdsSounds.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
		return true;
	}

	/**
	 * Same reader as in BirdsSounds: UTF-8, 1024-char chunks, stream closed in finally, "" for
	 * null.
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
