/*
 * Preference screen where the user picks, for one widget instance, which click toggles are on and
 * whether vibration is on. onCreate reads the widget id from the "appwidget_id" extra and opens
 * that instance's preferences file and the global one. It then caps the list width and loads each
 * checkbox from the instance file. Every onPause writes all eight checkbox states back in one
 * commit and sends one analytics event per value. Static accessors hand the checkboxes, the global
 * preferences and a warning dialog to other classes. Back returns to ActConfiguration with the
 * same id.
 */
package de.prinovan.sliderwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.WarningDialogClickListener;
import unnamed.AlarmToggleClickListener;
import unnamed.RingToggleClickListener;
import unnamed.SystemToggleClickListener;
import unnamed.BrightnessToggleClickListener;
import unnamed.MediaToggleClickListener;
import unnamed.NotificationToggleClickListener;
import unnamed.VoiceCallToggleClickListener;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;
import unnamed.ActivityRegistry;

public class ActConfigurationToggle extends PreferenceActivity implements
		SliderConstants {
	/**
	 * Per-instance file whose name is the instance prefix followed by appWidgetId, so each placed
	 * widget keeps its own toggle values.
	 */
	private SharedPreferences widgetPrefs;
	private SharedPreferences globalPrefs;
	/**
	 * Stays 0 when no id arrives, and the settings then go to the file with suffix 0.
	 */
	private int appWidgetId = 0;

	private CheckBoxPreference alarmToggle;
	private CheckBoxPreference ringToggle;
	private CheckBoxPreference systemToggle;
	private CheckBoxPreference brightnessToggle;
	private CheckBoxPreference mediaToggle;
	private CheckBoxPreference notificationToggle;
	private CheckBoxPreference voiceCallToggle;
	private CheckBoxPreference vibrateToggle;

	private AnalyticsTracker tracker;
	private Analytics analyticsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With no extras, getExtras returns null and getInt throws; the empty catch keeps
		// appWidgetId at 0 instead of crashing. A bundle without the key also yields 0.
		try {
			Bundle extras = getIntent().getExtras();
			appWidgetId = extras.getInt("appwidget_id");
		} catch (Exception ex) {

		}

		// Both files must be open before the checkboxes below read from widgetPrefs.
		widgetPrefs = getSharedPreferences(getString(R.string._sh_pref_instance)
				+ appWidgetId, Context.MODE_PRIVATE);
		globalPrefs = getSharedPreferences(getString(R.string._sh_pref_global), Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_preferences_holder);

		ViewGroup.LayoutParams layoutparams;
		ListView lv = getListView();
		layoutparams = lv.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		int widthPx = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			widthPx = size.x;
		} else {
			widthPx = display.getWidth();
		}

		// Converts pixels to dp (px / (densityDpi / 160)). For example, a phone at 1080 px and 480
		// dpi gives 360 dp, so the list is 1080 px wide. A tablet at 2560 px and 320 dpi gives
		// 1280 dp, which is over 780, so the list is capped at dpToPx(780) = 1560 px.
		int widthDp = (int) (widthPx / (this.getResources()
				.getDisplayMetrics().densityDpi / 160f));

		if (widthDp > 780) {
			layoutparams.width = dpToPx(780);
		} else {
			layoutparams.width = widthPx;
		}

		lv.setLayoutParams(layoutparams);

		// The preferences must be inflated before findPreference runs below; otherwise the lookups
		// return null and the setSummary calls throw.
		addPreferencesFromResource(R.layout.act_preferences_toggle);

		getWindow().setBackgroundDrawableResource(R.drawable.background_ics);

		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setPadding(dpToPx(18), 0, dpToPx(18), 0);
		getListView().setMinimumHeight(ViewGroup.LayoutParams.FILL_PARENT);
		getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		Drawable myDivider = getResources().getDrawable(R.drawable.list_divider);
		getListView().setDivider(myDivider);
		// dpToPx truncates, so at 120 dpi 1 dp is 0.75, which becomes 0 px; the clamp keeps the
		// divider at least 1 px high.
		int dividerHeight = dpToPx(1);
		if (dividerHeight <= 0) {
			dividerHeight = 1;
		}
		getListView().setDividerHeight(dividerHeight);

		analyticsManager = Analytics.getInstance(this);
		tracker = analyticsManager.getTracker("UA-XXXXXXXX-X");

		// Each key must name a CheckBoxPreference in act_preferences_toggle. Another type fails
		// the cast, and a missing key gives null, which throws at setSummary.
		alarmToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_alarm));
		brightnessToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_brightness));
		mediaToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_media));
		notificationToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_notification));
		ringToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_ring));
		systemToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggleclick_system));
		voiceCallToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggle_voice_call));
		vibrateToggle = (CheckBoxPreference) findPreference(getString(R.string._pref_key_toggle_vibrate));

		alarmToggle.setSummary(getString(R.string.pref_sum_toggleclick_alarm));
		brightnessToggle.setSummary(getString(R.string.pref_sum_toggleclick_brightness));
		mediaToggle.setSummary(getString(R.string.pref_sum_toggleclick_media));
		notificationToggle.setSummary(getString(R.string.pref_sum_toggleclick_notifiaction));
		ringToggle.setSummary(getString(R.string.pref_sum_toggleclick_ring));
		systemToggle.setSummary(getString(R.string.pref_sum_toggleclick_system));
		voiceCallToggle.setSummary(getString(R.string.pref_sum_toggleclick_voice_call));

		// The default is false, so a new widget instance starts with every click toggle unchecked.
		alarmToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_alarm), false));
		brightnessToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_brightness), false));
		mediaToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_media), false));
		notificationToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_notification), false));
		ringToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_ring), false));
		systemToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_system), false));
		voiceCallToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggleclick_voice_call), false));
		
		vibrateToggle.setSummary(getString(R.string.pref_sum_toggle_vibrate));
		// Vibrate also starts from the widget's file, checked when nothing was saved yet, as the
		// screens that vibrate read it.
		vibrateToggle.setChecked(widgetPrefs.getBoolean(
				getString(R.string._sh_pref_name_toggle_vibrate), true));

		// Click listeners are attached only while the global warning flag is true, which is also
		// its value when never saved. Once the flag is false, the checkboxes toggle with no
		// listener.
		if (globalPrefs.getBoolean(getString(R.string._sh_pref_name_warning_toggle), true)) {
			alarmToggle.setOnPreferenceClickListener(new AlarmToggleClickListener(this));

			ringToggle.setOnPreferenceClickListener(new RingToggleClickListener(this));

			systemToggle.setOnPreferenceClickListener(new SystemToggleClickListener(this));

			brightnessToggle.setOnPreferenceClickListener(new BrightnessToggleClickListener(this));

			mediaToggle.setOnPreferenceClickListener(new MediaToggleClickListener(this));

			notificationToggle.setOnPreferenceClickListener(new NotificationToggleClickListener(this));

			voiceCallToggle.setOnPreferenceClickListener(new VoiceCallToggleClickListener(this));
		}
	}

	/**
	 * Truncates toward zero; 18 dp at 240 dpi gives 18 × 1.5 = 27 px.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * (this.getResources().getDisplayMetrics().densityDpi / 160f));
	}

	/**
	 * Back is consumed: it reopens ActConfiguration for the same widget and finishes this screen.
	 * Any other key returns false, reporting it unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent configIntent = new Intent(this, ActConfiguration.class);
			configIntent.putExtra("appwidget_id", appWidgetId);
			startActivity(configIntent);
			finish();
			handled = true;
		}
		return handled;
	}

	/**
	 * Both branches save the toggles and pass this activity to a new WidgetUpdater, so every pause
	 * persists the checkboxes, including leaving via Back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			saveToggles();
			new WidgetUpdater(this);
			finish();
		} else {
			saveToggles();
			new WidgetUpdater(this);
		}

	}

	/**
	 * The registry holds this activity only between onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		ActivityRegistry.getInstance().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry.getInstance().unregister(this);
	}

	/**
	 * All eight values go into one editor and are written by a single synchronous commit at the
	 * end. Each value also sends an event whose label is the checkbox state as "true" or "false",
	 * with an empty third argument and value 0.
	 */
	private void saveToggles() {
		SharedPreferences.Editor editor = widgetPrefs.edit();
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_alarm), 
				alarmToggle.isChecked());
		tracker.sendEvent("pref_toggle_alarm", alarmToggle.isChecked() + "", "", 0L);

		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_brightness), 
				brightnessToggle.isChecked());
		tracker.sendEvent("pref_toggle_brightness", brightnessToggle.isChecked() + "", "", 0L);

		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_media), 
				mediaToggle.isChecked());
		tracker.sendEvent("pref_toggle_media", mediaToggle.isChecked() + "", "", 0L);
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_notification), 
				notificationToggle.isChecked());
		tracker.sendEvent("pref_toggle_notification", notificationToggle.isChecked() + "", "", 0L);
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_ring), 
				ringToggle.isChecked());
		tracker.sendEvent("pref_toggle_ring", ringToggle.isChecked() + "", "", 0L);
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_system), 
				systemToggle.isChecked());
		tracker.sendEvent("pref_toggle_system", systemToggle.isChecked() + "", "", 0L);
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggleclick_voice_call), 
				voiceCallToggle.isChecked());
		tracker.sendEvent("pref_toggle_voiceCall", voiceCallToggle.isChecked() + "", "", 0L);
		
		editor.putBoolean(getString(R.string._sh_pref_name_toggle_vibrate), 
				vibrateToggle.isChecked());
		tracker.sendEvent("pref_toggle_vibrate", vibrateToggle.isChecked() + "", "", 0L);

		editor.commit();
	}

	/**
	 * These static accessors take the activity explicitly and return its fields as they are. They
	 * are null until onCreate has run.
	 */
	public static CheckBoxPreference getAlarmToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.alarmToggle;
	}

	public static SharedPreferences getGlobalPrefs(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.globalPrefs;
	}

	public static CheckBoxPreference getBrightnessToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.brightnessToggle;
	}

	public static CheckBoxPreference getMediaToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.mediaToggle;
	}

	public static CheckBoxPreference getNotificationToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.notificationToggle;
	}
	
	public static CheckBoxPreference getVoiceCallToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.voiceCallToggle;
	}

	public static CheckBoxPreference getRingToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.ringToggle;
	}

	public static CheckBoxPreference getSystemToggle(
			ActConfigurationToggle actConfigurationToggle) {
		return actConfigurationToggle.systemToggle;
	}

	/**
	 * Shows the dialog only while the global warning flag is true (true when unset).
	 * Build.VERSION.SDK is a string, so it is parsed before the comparison. From Honeycomb on, the
	 * Holo Light theme is used. The confirm button gets a WarningDialogClickListener bound to this
	 * activity.
	 */
	public static void showWarning(ActConfigurationToggle actConfigurationToggle) {
		if (actConfigurationToggle.globalPrefs.getBoolean(
				actConfigurationToggle.getString(R.string._sh_pref_name_warning_toggle), true)) {
			AlertDialog.Builder builder;
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(actConfigurationToggle);
			} else {
				builder = new AlertDialog.Builder(actConfigurationToggle, AlertDialog.THEME_HOLO_LIGHT);
			}
			builder.setTitle(R.string.warning_titiel);
			builder.setMessage(R.string.warning_toggle_click);
			builder.setPositiveButton(R.string.btn_finished,
					new WarningDialogClickListener(actConfigurationToggle));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

}
