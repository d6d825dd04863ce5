/*
 * Exercises the settings screens of widget 7 under Robolectric: the main preference screen, the
 * language choice, dialog placement, toggle-click options, the launcher intro with its what's-new
 * page, and the about page. Helpers open a screen with the widget id, press dialog buttons and
 * then idle the main looper, call a preference's click listener, and read the next started
 * activity. screenOf renders that activity as its short class name plus widget id. Most assertions
 * check either widget 7's preferences file or which screen with which id is started next.
 */
package de.prinovan.sliderwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The settings screens and the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The per-widget preferences file, named by the instance prefix string followed by the widget
	 * id.
	 */
	private SharedPreferences widget7() {
		return app.getSharedPreferences(app.getString(R.string._sh_pref_instance) + 7, 0);
	}

	private <T extends Activity> ActivityController<T> open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("appwidget_id", 7)).setup();
	}

	private <T extends Activity> T start(Class<T> screen) {
		return open(screen).get();
	}

	/**
	 * AlertDialog button clicks are handled through a message on the main looper, so the looper is
	 * idled before the test reads their effect.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Calls the entry's click listener directly instead of tapping the list, then returns what it
	 * started; getNextStartedActivity gives null when nothing was started.
	 */
	private Intent click(PreferenceActivity screen, int key) {
		Preference entry = screen.findPreference(app.getString(key));
		entry.getOnPreferenceClickListener().onPreferenceClick(entry);
		return next();
	}

	/**
	 * Gives strings such as ".ActAbout 7": the short name keeps a leading dot for classes in the
	 * app's package, and a missing id shows as -1.
	 */
	private static String screenOf(Intent intent) {
		return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("appwidget_id", -1);
	}

	@Test
	public void settingsSaveIntoTheWidgetsFileAndEntriesOpenTheirScreens() {
		ActConfiguration settings = start(ActConfiguration.class);
		((CheckBoxPreference) settings.findPreference(app.getString(R.string._pref_key_play_sound))).setChecked(false);
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(widget7().getBoolean(app.getString(R.string._sh_pref_name_play_sound), true));
		assertTrue(widget7().getBoolean(app.getString(R.string._sh_pref_name_vibrate), false));
		assertTrue(settings.isFinishing());

		settings = start(ActConfiguration.class);
		// Each entry starts its screen with the same widget id, 7.
		assertEquals(".ActSetDialogPosition 7", screenOf(click(settings, R.string._pref_key_dialog_position)));
		assertEquals(".ActConfigurationColor 7", screenOf(click(settings, R.string._pref_key_color_all)));
		assertEquals(".ActConfigurationOrder 7", screenOf(click(settings, R.string._pref_key_cat_all)));
		assertEquals(".ActConfigurationToggle 7", screenOf(click(settings, R.string._pref_key_toggleclick_all)));
		assertEquals(".ActWhatsNew 7", screenOf(click(settings, R.string._pref_key_whats_new)));
		assertEquals(".ActAbout 7", screenOf(click(settings, R.string._pref_key_about)));
		// The link entries start an intent whose data is the page address from the string
		// resources, and the market entry uses the package name.
		assertEquals(app.getString(R.string.__facebook_page), click(settings, R.string._pref_key_facebook).getDataString());
		assertEquals(app.getString(R.string.__twitter_page), click(settings, R.string._pref_key_twitter).getDataString());
		assertEquals(app.getString(R.string.__translate_page), click(settings, R.string._pref_key_translate).getDataString());
		assertEquals(app.getString(R.string.__uservoice_page), click(settings, R.string._pref_key_suggest).getDataString());
		assertEquals("market://details?id=de.prinovan.sliderwidget", click(settings, R.string._pref_key_market).getDataString());
		// The mail entry starts an outer intent whose EXTRA_INTENT holds the mail, and the first
		// recipient is the contact address.
		Intent mail = click(settings, R.string._pref_key_email).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.__contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void languageChoiceIsStoredAndAppliedWhenTheAppStarts() {
		// The default locale is global to the JVM, so it is restored in finally for the tests that
		// follow.
		Locale before = Locale.getDefault();
		try {
			click(start(ActConfiguration.class), R.string._pref_key_locale);
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Português (Brasil)", dialog.getItems()[6].toString());
			dialog.clickOnItem(6);
			// Choosing a language kills the process and restarts ActConfiguration without a widget
			// id, hence the -1.
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			assertEquals(".ActConfiguration -1", screenOf(next()));

			((LocaleApplication) app).onCreate();
			assertEquals(new Locale("pt", "BR"), Locale.getDefault());
			assertEquals("pt", app.getResources().getConfiguration().locale.getLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	private static void drag(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Dispatches one ACTION_MOVE at (x, y) at the current uptime through the view's own touch
		// handling.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	@Test
	public void dialogPositionIsSavedPerOrientationAndBackAsks() {
		ActSetDialogPosition position = start(ActSetDialogPosition.class);
		View dialog = position.findViewById(R.id.dialog);
		// The y passed is the wanted top plus half the dialog height, so the saved top is 200. OK
		// stores it as the portrait top and returns to the settings of widget 7.
		drag(dialog, 100, 200 + dialog.getHeight() / 2);
		position.findViewById(R.id.btnOk).performClick();
		assertEquals(200, widget7().getInt(app.getString(R.string._sh_pref_name_dialog_position_top), -1));
		assertEquals(".ActConfiguration 7", screenOf(next()));

		// With the landscape qualifier the separate landscape key is written, so the portrait
		// value 200 stays as it was.
		RuntimeEnvironment.setQualifiers("+land");
		position = start(ActSetDialogPosition.class);
		dialog = position.findViewById(R.id.dialog);
		drag(dialog, 100, 50 + dialog.getHeight() / 2);
		position.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Back asks whether to save, and the negative button stores nothing, leaving the default
		// -1. On a second back, the positive button stores 50 and finishes the screen.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, widget7().getInt(app.getString(R.string._sh_pref_name_dialog_position_top_land), -1));
		position.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(50, widget7().getInt(app.getString(R.string._sh_pref_name_dialog_position_top_land), -1));
		assertEquals(200, widget7().getInt(app.getString(R.string._sh_pref_name_dialog_position_top), -1));
		assertTrue(position.isFinishing());
	}

	@Test
	public void toggleOptionsAreSavedAndTheWarningCanBeDismissedForGood() {
		// The controller is kept so the screen can be paused later, and the saved values are read
		// only after that pause.
		ActivityController<ActConfigurationToggle> screen = open(ActConfigurationToggle.class);
		ActConfigurationToggle toggles = screen.get();
		CheckBoxPreference alarm = (CheckBoxPreference) toggles.findPreference(app.getString(R.string._pref_key_toggleclick_alarm));
		alarm.setChecked(true);
		// setChecked does not fire the click listener, so the listener is called by hand to get
		// the warning for the option just switched on.
		alarm.getOnPreferenceClickListener().onPreferenceClick(alarm);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.warning_toggle_click), shadowOf(warning).getMessage().toString());
		// Confirming with the positive button dismisses the warning for good. On the next start
		// the alarm entry has no click listener, and showWarning shows no dialog.
		press(warning, DialogInterface.BUTTON_POSITIVE);
		toggles.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(".ActConfiguration 7", screenOf(next()));
		screen.pause();
		assertTrue(widget7().getBoolean(app.getString(R.string._sh_pref_name_toggleclick_alarm), false));
		// Vibrate was never touched, so the widget keeps its default of true.
		assertTrue(widget7().getBoolean(app.getString(R.string._sh_pref_name_toggle_vibrate), false));

		// reset clears the latest dialog, so the null check below sees only dialogs from this
		// second start.
		ShadowAlertDialog.reset();
		toggles = start(ActConfigurationToggle.class);
		alarm = (CheckBoxPreference) toggles.findPreference(app.getString(R.string._pref_key_toggleclick_alarm));
		assertTrue(alarm.isChecked());
		assertNull(alarm.getOnPreferenceClickListener());
		ActConfigurationToggle.showWarning(toggles);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void launcherEntryShowsWhatsNewWhoseCheckboxRemovesTheIcon() {
		// Started without extras, the launcher entry opens ActWhatsNew and finishes at once.
		Activity launcher = Robolectric.buildActivity(ActLauncherIntro.class).setup().get();
		Intent whatsNew = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActWhatsNew.class.getName(), whatsNew.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		ActWhatsNew page = Robolectric.buildActivity(ActWhatsNew.class, whatsNew).setup().get();
		// The remove-icon checkbox disables the launcher component in the package manager. Back
		// from a page opened by the launcher then starts no other screen.
		page.findViewById(R.id.chkBox_remove_icon).performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ActLauncherIntro.class)));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNull(next());

		// Opened from settings (fromLauncher false, with an id), the page has no checkbox, and
		// back returns to the settings of widget 7.
		ActWhatsNew fromSettings = Robolectric.buildActivity(ActWhatsNew.class, new Intent(app, ActWhatsNew.class)
				.putExtra("appwidget_id", 7).putExtra("fromLauncher", false)).setup().get();
		assertNull(fromSettings.findViewById(R.id.chkBox_remove_icon));
		fromSettings.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(".ActConfiguration 7", screenOf(next()));
	}

	@Test
	public void aboutPageBackReturnsToTheSettingsOfTheSameWidget() {
		ActAbout about = start(ActAbout.class);
		// onKeyDown returns true, so the back key is consumed here rather than passed on to
		// default handling.
		assertTrue(about.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(".ActConfiguration 7", screenOf(next()));
		assertTrue(about.isFinishing());
	}
}
