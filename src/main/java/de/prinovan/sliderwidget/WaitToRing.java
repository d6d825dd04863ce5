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
import unnamed.RingLauncher;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

/**
 * Overlay <code>Activity</code> that waits briefly for a touch. A touch
 * toggles the ringer between normal and vibrate mode and closes the
 * <code>Activity</code>.
 * 
 * @see SliderWidget
 */

public class WaitToRing extends Activity implements SliderConstants {

	// General variables
	private int appWidgetId = 0;
	/**
	 * False unless the intent sets "linked".
	 */
	private boolean linked = false;

	// Timer stuff
	private Runnable timeoutRunnable = new RingLauncher(this);
	private Handler handler;

	// ************************************************************************
	// Class methods
	// ************************************************************************

	public static int getAppWidgetId(WaitToRing activity) {
		return activity.appWidgetId;
	}

	/**
	 * Static accessor for the "linked" extra, false when it was absent.
	 */
	public static boolean isLinked(WaitToRing activity) {
		return activity.linked;
	}

	// ************************************************************************
	// Overwritten methods
	// ************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read the extras passed with the intent
		try {
			// Both extras keep their defaults if getExtras() returns null and the call throws.
			appWidgetId = getIntent().getExtras().getInt("appwidget_id");
			linked = getIntent().getExtras().getBoolean("linked");
		} catch (Exception ex) {
			finish();
		}

		// start the delayed timeout runnable
		handler = new Handler();
		// The pending RingLauncher fires unless a touch cancels it first.
		handler.postDelayed(timeoutRunnable, 120L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground ends the overlay without toggling.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityRegistry registry = ActivityRegistry.getInstance();
		// Registered from start to stop; onStop undoes this.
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

		// cancel the pending timeout runnable
		handler.removeCallbacks(timeoutRunnable);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Preferences are per widget, keyed by the instance prefix and the widget id.
			SharedPreferences sharedPref = getSharedPreferences(
					getString(R.string._sh_pref_instance) + appWidgetId,
					Context.MODE_PRIVATE);
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Only NORMAL counts as "ringing"; both SILENT and VIBRATE switch to NORMAL below.
			int ringerMode = am.getRingerMode();
			/* ring was enabled, now switch to vibrate */
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {

				// At most one 40 ms pulse: the "vibrate" setting wins, the toggle setting applies
				// only when it is off.
				boolean confirmVibrate = sharedPref.getBoolean(
						getString(R.string._sh_pref_name_vibrate), true);
				if (confirmVibrate) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE))
							.vibrate(40L);
				} else {
					// otherwise vibrate on toggle, if setting is set
					boolean vibrate = sharedPref.getBoolean(
							getString(R.string._sh_pref_name_toggle_vibrate), true);
					if (vibrate) {
						((Vibrator) getSystemService(VIBRATOR_SERVICE))
								.vibrate(40L);
					}
				}
				// Switches to vibrate after the optional pulse.
				am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

			} else {
				/* ring was NOT enabled, now switch to normal */
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

				// vibrate on toggle, if setting is set
				boolean vibrate = sharedPref.getBoolean(
						getString(R.string._sh_pref_name_toggle_vibrate), true);
				if (vibrate) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE))
							.vibrate(40L);
				}

				// raise the ring volume to its maximum
				int maxVolume = am
						.getStreamMaxVolume(AudioManager.STREAM_RING);
				// The flag decides the feedback for the volume change: a sample sound or a
				// vibration.
				boolean playSound = sharedPref.getBoolean(
						getString(R.string._sh_pref_name_play_sound), true);
				if (playSound) {
					// The ring stream is always set to its maximum, regardless of the earlier
					// level.
					am.setStreamVolume(AudioManager.STREAM_RING, maxVolume,
							AudioManager.FLAG_PLAY_SOUND);
				} else {
					am.setStreamVolume(AudioManager.STREAM_RING, maxVolume,
							AudioManager.FLAG_VIBRATE);
				}
			}

			// Constructed only for its side effect.
			new WidgetUpdater(this);

			finish();
		}
		// Consumes every touch event.
		return true;
	}

}
