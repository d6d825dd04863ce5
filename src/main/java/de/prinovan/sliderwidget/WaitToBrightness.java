/*
 * Shows a short-lived overlay that switches the system screen brightness mode between automatic
 * and manual on the first touch-down, then closes. onCreate reads the widget id from the intent
 * extras and posts a BrightnessLauncher runnable to run after 120 ms. A touch cancels that
 * runnable if it is still pending and then does the toggle. While started, the activity is
 * registered in the ActivityRegistry singleton, and onPause finishes it so it does not stay behind
 * other screens. The widget id selects the per-widget SharedPreferences file that holds the
 * vibrate setting.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import unnamed.ActivityRegistry;
import unnamed.BrightnessLauncher;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

/**
 * Overlay <code>Activity</code> that waits briefly for a touch. A touch
 * toggles the automatic brightness mode and closes the
 * <code>Activity</code>.
 * 
 * @see SliderWidget
 */

public class WaitToBrightness extends Activity implements SliderConstants {

	private int appWidgetId = 0;

	private Runnable timeoutRunnable = new BrightnessLauncher(this);
	private Handler handler;

	/**
	 * Static accessor for the id read in onCreate; it stays 0 if the extras could not be read.
	 */
	public static int getAppWidgetId(WaitToBrightness activity) {
		return activity.appWidgetId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// read the widget id passed with the intent
		try {
			// With no extras, getExtras() returns null and this throws; the catch then finishes
			// the activity and leaves appWidgetId at 0.
			appWidgetId = getIntent().getExtras().getInt("appwidget_id");
		} catch (Exception ex) {
			
			finish();
		}
		handler = new Handler();
		handler.postDelayed(timeoutRunnable, 120L);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		finish();
	}

	@Override
	public void onStart() {
		
		super.onStart();
		ActivityRegistry registry = ActivityRegistry.getInstance();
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
		
		// The pending timeout is removed on every touch event, not only on ACTION_DOWN.
		handler.removeCallbacks(timeoutRunnable);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// The file name is the instance prefix followed by the widget id, so widget 7 reads
			// the prefix plus "7" and each widget keeps its own settings.
			SharedPreferences sharedPref = getSharedPreferences(
					getString(R.string._sh_pref_instance) + appWidgetId,
					Context.MODE_PRIVATE);
			
			// vibrate on screen touch if enabled in the user settings
			if (sharedPref.getBoolean(getString(R.string._sh_pref_name_toggle_vibrate),
					true)) {
				
				((Vibrator) getSystemService(VIBRATOR_SERVICE))
						.vibrate(40L);
			}
			// toggle between automatic and manual brightness; when switching
			// to manual, apply the stored brightness to this window
			if (Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, 
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == 
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				
				// Writing SCREEN_BRIGHTNESS_MODE needs the system-settings write permission.
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Window window = getWindow();
				// 125 is the fallback when SCREEN_BRIGHTNESS cannot be read; that setting uses a 0
				// to 255 scale.
				int DEFAULT_BRIGHTNESS = 125;
				try {
					
					DEFAULT_BRIGHTNESS = Settings.System.getInt(
							getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
				}

				WindowManager.LayoutParams params = window.getAttributes();
				// Converts to the 0.0 to 1.0 range of screenBrightness, e.g. 125 / 255.0f is about
				// 0.49; this changes only this window, not the system setting.
				params.screenBrightness = DEFAULT_BRIGHTNESS / 255.0f;
				window.setAttributes(params);
				
			} else {
				
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
			
			new WidgetUpdater(this);
			
			// Finishing here ends the overlay, and the resulting onStop removes it from the
			// registry.
			finish();
		}
		return true;
	}
}
