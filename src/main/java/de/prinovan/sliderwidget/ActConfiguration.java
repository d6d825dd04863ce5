/*
 * Preference screen for one widget instance. It shows the sound, vibration and analytics switches,
 * and before Honeycomb two ring-notification options as well. The remaining entries are wired to
 * listener classes. onCreate loads the checkbox states from the per-widget shared preferences, and
 * savePreferences writes them back, sends one analytics event per setting and switches analytics
 * opt-out. Saving happens on back press and on every pause, each time followed by a widget
 * refresh. The list width is capped on wide screens, and static accessors expose the preferences,
 * widget id and tracker.
 */
package de.prinovan.sliderwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import unnamed.ActivityRegistry;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.OpenAboutListener;
import unnamed.OpenColorConfigListener;
import unnamed.OpenDialogPositionListener;
import unnamed.OpenFacebookPageListener;
import unnamed.OpenOrderConfigListener;
import unnamed.OpenPlayStoreListener;
import unnamed.OpenToggleConfigListener;
import unnamed.OpenTranslatePageListener;
import unnamed.OpenTwitterPageListener;
import unnamed.OpenUservoiceListener;
import unnamed.OpenWhatsNewListener;
import unnamed.SendEmailFeedbackListener;
import unnamed.ShowLanguageDialogListener;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

public class ActConfiguration extends PreferenceActivity implements
		SliderConstants
{
	/**
	 * Stays INVALID_APPWIDGET_ID when the intent carries no id, and is still used to name the
	 * preferences file.
	 */
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private SharedPreferences prefs;

	// Access the preferences
	private CheckBoxPreference playSoundPref;
	/**
	 * linkRingPref and indicatorPref are assigned only before Honeycomb, and savePreferences reads
	 * them only under the same version check.
	 */
	private CheckBoxPreference vibratePref;
	private CheckBoxPreference linkRingPref;
	private CheckBoxPreference indicatorPref;
	private CheckBoxPreference analyticsPref;

	// Analytics
	private Analytics		analytics;
	private AnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ListView list;
		ViewGroup.LayoutParams params;
		Drawable divider;
		int dividerHeight;

		super.onCreate(savedInstanceState);
		try
		{
			// A missing id is ignored, and the activity stays open with the default id.
			widgetId = this.getIntent().getExtras()
					.getInt("appwidget_id");
		}
		catch (Exception e)
		{}
		prefs = this.getSharedPreferences(
				getString(R.string._sh_pref_instance) + widgetId,
				Context.MODE_PRIVATE);
		setContentView(R.layout.act_preferences_holder);
		list = getListView();
		params = list.getLayoutParams();
		
		// Display size
		Display display = getWindowManager().getDefaultDisplay();
		int displayWidth;
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
		    display.getSize(size);
		    displayWidth = size.x;
		}
		else
		{
			displayWidth = display.getWidth();
		}
		
		// Screens wider than 780dp get a 780dp list: 1600px at 320dpi is 800dp, so the width
		// becomes 1560px. Narrower screens use their full pixel width.
		if (pxToDp(displayWidth) > 780)
		{
			// Limit the preferences width to 780dp on large devices.
			params.width = dpToPx(780);
		}
		else
			params.width = displayWidth;
		list.setLayoutParams(params);
		
		// The XML loaded here decides which keys findPreference can resolve below; the ring
		// options are looked up only in the pre-Honeycomb case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			addPreferencesFromResource(R.layout.act_preferences_sdk_11_up);
		else
			addPreferencesFromResource(R.layout.act_preferences_sdk_10_down);

		// Configure the background and the list appearance
		getWindow().setBackgroundDrawableResource(R.drawable.background_ics);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setPadding(dpToPx(18), 0, dpToPx(18), 0);
		getListView().setScrollBarStyle(
				ListView.SCROLLBARS_OUTSIDE_INSET);
		divider = getResources()
				.getDrawable(R.drawable.list_divider);
		getListView().setDivider(divider);
		// dpToPx truncates, so below 160dpi 1dp can become 0px (120dpi gives 0.75, cast to 0); the
		// divider is then kept at 1px.
		dividerHeight = dpToPx(1);
		if (dividerHeight <= 0)
			dividerHeight = 1;
		getListView().setDividerHeight(dividerHeight);

		// Configure the ring setting according to the Android version
		playSoundPref = (CheckBoxPreference) findPreference(getString(R.string._pref_key_play_sound));
		vibratePref = (CheckBoxPreference) findPreference(getString(R.string._pref_key_vibrate));
		analyticsPref = (CheckBoxPreference) findPreference(getString(R.string._pref_key_analytics));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			linkRingPref = (CheckBoxPreference) findPreference(getString(R.string._pref_key_use_ring));
			// On and off use the same text, so the summary does not change with the checkbox
			// state.
			linkRingPref.setSummaryOn(getString(R.string.pref_sum_cnt_ring_notif));
			linkRingPref
					.setSummaryOff(getString(R.string.pref_sum_cnt_ring_notif));
			// Reads the system setting that ties notification volume to ring volume. A missing
			// value counts as 0, unlinked.
			int currentLinkOption = Settings.System
					.getInt(getContentResolver(),
							"notifications_use_ring_volume", 0);
			if (currentLinkOption == 1)
				linkRingPref.setChecked(true);
			else
				linkRingPref.setChecked(false);

			indicatorPref = (CheckBoxPreference) findPreference(getString(R.string._pref_key_indicator_cnt_ring_notif));
			indicatorPref
					.setSummaryOn(getString(R.string.pref_sum_indicator_cnt_ring_notif));
			indicatorPref
					.setSummaryOff(getString(R.string.pref_sum_indicator_cnt_ring_notif));
			if (prefs.getBoolean(
					getString(R.string._sh_pref_name_indicator_cnt_ring_notif),
					true))
				indicatorPref.setChecked(true);
			else
				indicatorPref.setChecked(false);
		}
		playSoundPref.setSummaryOn(getString(R.string.pref_sum_play_sound));
		playSoundPref.setSummaryOff(getString(R.string.pref_sum_play_sound));
		vibratePref.setSummaryOn(getString(R.string.pref_sum_vibrate));
		vibratePref.setSummaryOff(getString(R.string.pref_sum_vibrate));
		analyticsPref.setSummaryOn(getString(R.string.pref_sum_analytics));
		analyticsPref.setSummaryOff(getString(R.string.pref_sum_analytics));

		// Checkbox states come from the per-widget preferences, default true, and savePreferences
		// writes them back under the same names.
		if(prefs.getBoolean(
				getString(R.string._sh_pref_name_play_sound), true))
			playSoundPref.setChecked(true);
		else
			playSoundPref.setChecked(false);
		if (prefs.getBoolean(
				getString(R.string._sh_pref_name_vibrate), true))
			vibratePref.setChecked(true);
		else
			vibratePref.setChecked(false);
		if (prefs.getBoolean(
				getString(R.string._sh_pref_name_analytics), true))
			analyticsPref.setChecked(true);
		else
			analyticsPref.setChecked(false);
		// Initialize the module buttons
		findPreference(getString(R.string._pref_key_dialog_position))
				.setOnPreferenceClickListener(
						new OpenDialogPositionListener(this));
		findPreference(getString(R.string._pref_key_color_all))
				.setOnPreferenceClickListener(
						new OpenColorConfigListener(this));
		findPreference(getString(R.string._pref_key_cat_all))
				.setOnPreferenceClickListener(
						new OpenOrderConfigListener(this));
		findPreference(getString(R.string._pref_key_locale))
				.setOnPreferenceClickListener(
						new ShowLanguageDialogListener(this));
		findPreference(getString(R.string._pref_key_toggleclick_all))
				.setOnPreferenceClickListener(
						new OpenToggleConfigListener(this));
		findPreference(getString(R.string._pref_key_translate))
				.setOnPreferenceClickListener(
						new OpenTranslatePageListener(this));
		findPreference(getString(R.string._pref_key_market))
				.setOnPreferenceClickListener(
						new OpenPlayStoreListener(this));
		findPreference(getString(R.string._pref_key_whats_new))
				.setOnPreferenceClickListener(
						new OpenWhatsNewListener(this));
		findPreference(getString(R.string._pref_key_facebook))
				.setOnPreferenceClickListener(
						new OpenFacebookPageListener(this));
		findPreference(getString(R.string._pref_key_twitter))
				.setOnPreferenceClickListener(
						new OpenTwitterPageListener(this));
		findPreference(getString(R.string._pref_key_email))
				.setOnPreferenceClickListener(
						new SendEmailFeedbackListener(this));
		findPreference(getString(R.string._pref_key_about))
				.setOnPreferenceClickListener(
						new OpenAboutListener(this));
		findPreference(getString(R.string._pref_key_suggest))
				.setOnPreferenceClickListener(
						new OpenUservoiceListener(this));

		// Analytics
		analytics = Analytics.getInstance(this);
		// savePreferences sends its events through this tracker on every save.
		tracker = analytics.getTracker("UA-XXXXXXXX-X");
	}

	/**
	 * Saves the preferences that can be written now.
	 */
	private void savePreferences()
	{
		// All preference writes go into one editor and are committed together at the end of the
		// method.
		SharedPreferences.Editor editor = prefs.edit();

		// The ring link is written straight into system settings, outside the editor, so it does
		// not wait for the commit below.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			// Link the notification ring if it was changed
			if (linkRingPref.isChecked())
			{
				Settings.System.putInt(getContentResolver(),
						"notifications_use_ring_volume", 1);
				// Event value 1 marks the enabled state and 0 the disabled one, the same pattern
				// as every event in this method.
				tracker.sendEvent("pref_linkRing", "linked", "", 1l);
			}
			else
			{
				Settings.System.putInt(getContentResolver(),
						"notifications_use_ring_volume", 0);
				tracker.sendEvent("pref_linkRing", "independent", "", 0l);
			}
			if (indicatorPref.isChecked())
			{
				editor.putBoolean(
						getString(R.string._sh_pref_name_indicator_cnt_ring_notif),
						true);
				tracker.sendEvent("pref_indicator", "show", "", 1l);
			}
			else
			{
				editor.putBoolean(
						getString(R.string._sh_pref_name_indicator_cnt_ring_notif),
						false);
				tracker.sendEvent("pref_indicator", "hide", "", 0l);
			}
		}
		// Read and save other preferences
		if (playSoundPref.isChecked())
		{
			editor.putBoolean(getString(R.string._sh_pref_name_play_sound),
					true);
			tracker.sendEvent("pref_confirm_sound", "play", "", 1l);
		}
		else
		{
			editor.putBoolean(getString(R.string._sh_pref_name_play_sound),
					false);
			tracker.sendEvent("pref_confirm_sound", "mute", "", 0l);
		}
		if(vibratePref.isChecked())
		{
			editor.putBoolean(getString(R.string._sh_pref_name_vibrate), true);
			tracker.sendEvent("pref_confirm_vibrate", "vibrate", "", 1l);
		}
		else
		{
			editor.putBoolean(getString(R.string._sh_pref_name_vibrate), false);
			tracker.sendEvent("pref_confirm_vibrate", "none", "", 0l);
		}
		// The analytics event is sent before setOptOut in both branches, so the disabled event
		// goes out before opt-out is set to true.
		if(analyticsPref.isChecked())
		{
			editor.putBoolean(getString(R.string._sh_pref_name_analytics), true);
			tracker.sendEvent("pref_analytics", "enabled", "", 1l);
			// Activate the tracker if it was disabled
			analytics.setOptOut(false);
		}
		else
		{
			editor.putBoolean(getString(R.string._sh_pref_name_analytics), false);
			tracker.sendEvent("pref_analytics", "disabled", "", 0l);
			analytics.setOptOut(true);
		}
		// ActChangeVolume opens the same file name (instance prefix plus widget id), so it sees
		// the play-sound value saved here.
		editor.commit();
	}

	/**
	 * Key listener for the back button to close the preferences activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back saves and refreshes the widget before finishing; onPause then runs with isFinishing
		// true and saves once more.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			savePreferences();
			new WidgetUpdater(this);
			finish();
		}
		else
			return false;
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Both branches save and refresh the widget on every pause; only the finishing branch also
		// calls finish().
		if (this.isFinishing())
		{
			savePreferences();
			new WidgetUpdater(this);
			finish();
		}
		else
		{
			savePreferences();
			new WidgetUpdater(this);
		}
	}

	/**
	 * These static helpers let the listener classes save, read the preferences and get the widget
	 * id of this instance.
	 */
	public static void triggerSave(ActConfiguration act)
	{
		act.savePreferences();
	}

	public static SharedPreferences getPrefs(ActConfiguration act)
	{
		return act.prefs;
	}

	public static int getWidgetId(ActConfiguration act)
	{
		return act.widgetId;
	}

	/**
	 * Converts dp to px on the current device
	 * 
	 * @return Converted size in pixel
	 */
	private int dpToPx(int dp)
	{
		// densityDpi/160 gives px per dp: 780dp at 320dpi is 1560px. The cast truncates.
		return (int) (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
	}

	public static AnalyticsTracker getTracker(ActConfiguration act)
	{
		return act.tracker;
	}

	/**
	 * Converts px to dp on the current device
	 * 
	 * @return Converted size in dp
	 */
	private int pxToDp(int px)
	{
		// The inverse conversion, truncated: 1600px at 320dpi is 800dp.
		return (int) (px / (getResources().getDisplayMetrics().densityDpi / 160f));
	}
	/**
	 * Trigger the ActivityRegistry upon starting
	 */
	@Override
	public void onStart()
	{
	  super.onStart();
	  // Registration lasts from onStart until onStop, the same as in the volume dialog.
	  ActivityRegistry.getInstance().register(this);
	}
	
	/**
	 * Trigger the ActivityRegistry upon leaving the Activity
	 */
	@Override
	public void onStop()
	{
	  super.onStop();
	  ActivityRegistry.getInstance().unregister(this);
	}
}
