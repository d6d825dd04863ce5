package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;

import unnamed.ActivityRegistry;
import unnamed.SliderConstants;
import unnamed.VolumeLauncher;
import unnamed.WidgetUpdater;

/**
 * This <code>Activity</code> waits briefly for a touch event. A touch
 * toggles the volume of the selected stream between zero and maximum and
 * closes the <code>Activity</code>.
 */

public class WaitToVolume extends Activity implements SliderConstants {

	/**
	 * Used as the index into categoryStreams; 2 remains if the extras are missing.
	 */
	private int category = 2;
	private int appWidgetId = 0;
	/**
	 * Stays 0 when the intent has no "txtResource" extra.
	 */
	private int txtResource;

	private Handler handler;
	private Runnable timeoutRunnable = new VolumeLauncher(this);

	public static int getCategory(WaitToVolume activity) {
		return activity.category;
	}

	public static int getTxtResource(WaitToVolume activity) {
		return activity.txtResource;
	}

	public static int getAppWidgetId(WaitToVolume activity) {
		return activity.appWidgetId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read the extras passed with the intent
		try {
			// An exception here leaves all three fields at their defaults before finishing.
			category = getIntent().getExtras().getInt("category");
			txtResource = getIntent().getExtras().getInt("txtResource");
			appWidgetId = getIntent().getExtras().getInt("appwidget_id");
		} catch (Exception ex) {
			finish();
		}

		handler = new Handler();
		// The VolumeLauncher fires after the delay unless a touch cancels it.
		handler.postDelayed(timeoutRunnable, 120L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Losing the foreground ends the overlay without a toggle.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityRegistry registry = ActivityRegistry.getInstance();
		// Registered only while started; onStop unregisters.
		registry.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry registry = ActivityRegistry.getInstance();
		registry.unregister(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cancelled on any touch, not only ACTION_DOWN.
		handler.removeCallbacks(timeoutRunnable);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Per-widget preferences: instance prefix plus widget id.
			SharedPreferences sharedPref = getSharedPreferences(
					getString(R.string._sh_pref_instance) + appWidgetId,
					Context.MODE_PRIVATE);
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

			// vibrate on toggle, if setting is set
			boolean vibrate = sharedPref.getBoolean(
					getString(R.string._sh_pref_name_toggle_vibrate), true);
			if (vibrate) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE))
						.vibrate(40L);
			}

			// category must be a valid index into categoryStreams, or this throws.
			int maxVolume = am
					.getStreamMaxVolume(categoryStreams[category]);

			// Toggle rule: exactly 0 goes to maximum, any other level goes to 0; e.g. 3 of 7
			// becomes 0, 0 becomes 7.
			if (am.getStreamVolume(categoryStreams[category]) == 0) {
				// the volume was zero, so set it to maximum volume
				boolean playSound = sharedPref.getBoolean(
						getString(R.string._sh_pref_name_play_sound), true);
				if (playSound) {
					am.setStreamVolume(categoryStreams[category], maxVolume,
							AudioManager.FLAG_PLAY_SOUND);
				} else {
					am.setStreamVolume(categoryStreams[category], maxVolume,
							AudioManager.FLAG_VIBRATE);
				}
			} else {
				// the volume was greater than zero, so mute it
				am.setStreamVolume(categoryStreams[category], 0,
						AudioManager.FLAG_VIBRATE);
			}

			// Constructed only for its side effect.
			new WidgetUpdater(this);

			finish();
		}
		return true;
	}
}
