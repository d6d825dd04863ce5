/*
 * Shows a floating brightness dialog where the user changes screen brightness with a seek bar, the
 * volume keys or an auto-mode toggle. onCreate reads the stored system brightness, clamps it and
 * maps it to a 0 to 100 percent value that the seek bar shares. Listener and thread classes reach
 * the private state through the static accessors. Volume key presses move the percent in steps of
 * 10 and restart a delay thread, while key releases write the brightness to system settings and
 * refresh the widget. The dialog closes as soon as it is paused or another key is pressed.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AutoToggleListener;
import unnamed.BrightnessDelayThread;
import unnamed.BrightnessSeekListener;
import unnamed.CloseDialogClickListener;
import unnamed.OpenConfigurationClickListener;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;
import unnamed.ActivityRegistry;

/**
 * Dialog activity for changing the screen brightness.
 */

public class ActChangeBrightness extends Activity implements SliderConstants {

	/**
	 * Window and its attributes are cached in onCreate; applyWindowBrightness changes the current
	 * window's brightness through them.
	 */
	private Window window;
	private WindowManager.LayoutParams windowParams;
	private ContentResolver resolver;

	// current brightness positions
	private int brightnessPercent = 225;
	/**
	 * Raw brightness on the 0..255 scale used by Settings.System.SCREEN_BRIGHTNESS; onCreate
	 * clamps it to 30..255.
	 */
	private int systemBrightness = 125;

	private boolean autoMode = false; // auto brightness mode enabled

	private ToggleButton autoToggle;
	private SeekBar seekBar;

	private Analytics analytics;
	private AnalyticsTracker tracker;

	/**
	 * Created in onCreate but only started by restartBrightnessThread; it must be non-null before
	 * any key event or onPause, since both synchronize on it.
	 */
	private Thread brightnessThread;

	// accessors used by the listener and thread classes
	public static boolean isAutoMode(ActChangeBrightness self) {
		return self.autoMode;
	}

	public static void markAutoMode(ActChangeBrightness self, boolean b) {
		self.autoMode = true;
	}

	public static void invokeApplyWindowBrightness(ActChangeBrightness self) {
		self.applyWindowBrightness();
	}

	public static void setSystemBrightness(
			ActChangeBrightness self, int brightness) {
		self.systemBrightness = brightness;
	}

	public static void invokeSaveBrightness(ActChangeBrightness self) {
		self.saveSystemBrightness();
	}

	public static SeekBar getSeekBar(ActChangeBrightness self) {
		return self.seekBar;
	}

	public static AnalyticsTracker getTracker(ActChangeBrightness self) {
		return self.tracker;
	}

	public static void invokeManualBrightness(ActChangeBrightness self) {
		self.switchToManualBrightness();
	}

	public static void closeActivity(ActChangeBrightness self) {
		self.finish();
	}

	public static void setBrightnessPercent(ActChangeBrightness self, int percent) {
		self.brightnessPercent = percent;
	}

	/**
	 * The refresh is triggered by constructing a WidgetUpdater; no reference to it is kept.
	 */
	public static void refreshWidget(ActChangeBrightness self) {
		new WidgetUpdater(self);

	}

	public static int getBrightnessPercent(ActChangeBrightness self) {
		return self.brightnessPercent;
	}

	/**
	 * Switch from automatic to manual brightness mode and apply the current system brightness.
	 */

	private void switchToManualBrightness() {

		// gray out auto brightness button
		autoToggle.setTextColor(Color.WHITE);
		
		// disable auto-brightness settings mode.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		try {
			// If the setting is missing, the previous systemBrightness is kept and written back
			// below.
			systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			// ignore failure to find brightness setting.
		}

		applyWindowBrightness();
		saveSystemBrightness();

		// update both auto mode state and widget
		autoMode = false;
		// autoMode is cleared here so later volume key events no longer take the switch-to-manual
		// path.
		new WidgetUpdater(this);
	}

	/**
	 * Convert from pixels to density pixels.
	 */

	private int pxToDp(int px) {
		// Divides by densityDpi/160, e.g. 720 px at 320 dpi gives 360 dp; the cast truncates.
		return (int) (px / (getResources().getDisplayMetrics().densityDpi / 160f));
	}

	/**
	 * Convert from density pixels to pixels.
	 */

	private int dpToPx(int dp) {
		// Inverse of pxToDp, e.g. 80 dp at 240 dpi gives 120 px.
		return (int) (getResources().getDisplayMetrics().densityDpi / 160f * dp);
	}

	/**
	 * Save the current system brightness settings.
	 */

	private void saveSystemBrightness() {
		// Uses the resolver cached in onCreate, so this must not run before onCreate.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
	}

	private void applyWindowBrightness() {
		// Maps 0..255 onto the window's 0..1 scale, e.g. 128 gives about 0.50.
		windowParams.screenBrightness = systemBrightness / 255.0F;
		window.setAttributes(windowParams);
	}

	private void restartBrightnessThread() {
		// Interrupts the running delay thread and replaces it with a freshly started one, so the
		// delay restarts with each key event.
		synchronized (brightnessThread) {
			brightnessThread.interrupt();
			brightnessThread = new BrightnessDelayThread(this);
			brightnessThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			consumed = true;

			// Any brightness key first leaves auto mode, so the key press becomes a manual
			// setting.
			if (autoMode) {
				switchToManualBrightness();
			}

			// Steps of 10 capped at 100, e.g. 95 + 10 = 105 reaches the cap and becomes 100.
			if ((brightnessPercent + 10) >= 100) {
				brightnessPercent = 100;
			} else {
				brightnessPercent += 10;
			}

			seekBar.setProgress(brightnessPercent);
			restartBrightnessThread();

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			consumed = true;

			if (autoMode) {
				switchToManualBrightness();
			}
			// Floor of 0, e.g. 5 - 10 = -5 becomes 0.
			if ((brightnessPercent - 10) <= 0) {
				brightnessPercent = 0;
			} else {
				brightnessPercent -= 10;
			}

			seekBar.setProgress(brightnessPercent);
			restartBrightnessThread();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			this.finish();
		} else {
			// forward key event.
			consumed = false;
			// Any other key closes the dialog and returns false, leaving the event unconsumed.
			this.finish();
		}
		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			consumed = true;
			if (autoMode) {
				switchToManualBrightness();
			}

			// On release the brightness is written to system settings and the widget refreshed;
			// onKeyDown only moved the percent and the seek bar.
			saveSystemBrightness();
			new WidgetUpdater(this);
			restartBrightnessThread();

			// Only the up key reports an analytics event, with the resulting percent as its label.
			tracker.sendEvent("wgt_brightness", "KEYS", "" + brightnessPercent, 1L);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			consumed = true;
			if (autoMode) {
				switchToManualBrightness();
			}
			saveSystemBrightness();
			new WidgetUpdater(this);
			restartBrightnessThread();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			this.finish();
		} else {
			// forward key event.
			consumed = false;
			this.finish();
		}
		return consumed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_brightness);

		int appWidgetId = 0;
		try {
			// getExtras() may be null; the exception is swallowed and widget id 0 is used.
			appWidgetId = getIntent().getExtras().getInt("appwidget_id");
		} catch (Exception e) {
		}

		// Preferences are stored per widget instance by appending the widget id to the file name.
		SharedPreferences prefs = getSharedPreferences(getString(R.string._sh_pref_instance) + appWidgetId, Context.MODE_PRIVATE);
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		Display display = getWindowManager().getDefaultDisplay();

		int width;
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			width = pxToDp(size.x);
		} else {
			width = pxToDp(display.getWidth()); // deprecated
		}

		// Default left margin is (screen width in dp minus 320) halved, e.g. 480 dp gives 80 dp,
		// which is then converted to pixels.
		width = width - 320;

		int defaultMarginLr = dpToPx(width / 2);
		int defaultMarginTop;

		// adapt the y-position of the dialog based on the api level
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			if (isPortrait) {
				defaultMarginTop = dpToPx(165);
			} else {
				defaultMarginTop = dpToPx(80);
			}

		} else {

			if (isPortrait) {
				defaultMarginTop = dpToPx(70);
			} else {
				defaultMarginTop = dpToPx(60);
			}
		}

		if (isPortrait) {
			// position dialog in portrait mode
			RelativeLayout lytDialogHolder = (RelativeLayout) findViewById(R.id.lyt_dialog);
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) lytDialogHolder.getLayoutParams();
			// A stored position overrides the computed defaults; portrait and landscape keep
			// separate keys.
			holderParams.topMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_top), defaultMarginTop);
			holderParams.leftMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_left), defaultMarginLr);
		} else {
			// position dialog in landscape mode
			RelativeLayout lytDialogHolder = (RelativeLayout) findViewById(R.id.lyt_dialog);
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) lytDialogHolder.getLayoutParams();
			holderParams.topMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_top_land), defaultMarginTop);
			holderParams.leftMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_left_land), defaultMarginLr);
		}

		resolver = getContentResolver();
		window = getWindow();
		windowParams = window.getAttributes();

		analytics = Analytics.getInstance(this);
		tracker = analytics.getTracker("UA-00000000-0");

		autoToggle = (ToggleButton) findViewById(R.id.toggle_btn_auto);
		seekBar = (SeekBar) findViewById(R.id.skBar);

		TextView txtDialogTitle = (TextView) findViewById(R.id.txtMode);
		txtDialogTitle.setText(getString(R.string.skb_title_brightness));

		TextView txtBrightness = (TextView) findViewById(R.id.txtCurrentValue);
 
		// check if preference changed color theme.
		int defaultStyle = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			defaultStyle = 1;
		}

		// colorCategoryNameIds[0] names the brightness theme preference. The stored index selects
		// both the seek bar drawable and the text color, defaulting to 1 on Honeycomb and later
		// and to 0 before.
		int color = prefs.getInt(getString(colorCategoryNameIds[0]), defaultStyle);

		seekBar.setProgressDrawable(getResources().getDrawable(skbarColorThemeIds[color]));
		txtBrightness.setTextColor(themeColorsGrey[color]);

		// get current screen brightness settings.
		try {
			// If the setting is missing, the field keeps its initial 125.
			systemBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			// ignore exception.
		}

		// check boundaries for system brightness
		if (systemBrightness > 255) {
			// Clamping keeps the brightnessToPercent lookup below within 30..255.
			systemBrightness = 255;
		} else if (systemBrightness < 30) {
			systemBrightness = 30;
		}

		// translate brightness to percent.
		brightnessPercent = brightnessToPercent[systemBrightness];

		// get current setting for auto brightness and set text.
		if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			// auto brightness enabled
			txtBrightness.setText(getString(R.string.skb_title_brightness_auto));
			// The mode was read with default 1, the value of SCREEN_BRIGHTNESS_MODE_AUTOMATIC, so
			// a missing setting counts as automatic.
			autoToggle.setChecked(true);
			autoToggle.setTextColor(themeColorsGrey[color]);
			autoMode = true;
		} else {
			// auto brightness disabled
			txtBrightness.setText(brightnessPercent + " %");
			autoToggle.setChecked(false);
			autoToggle.setTextColor(Color.WHITE);
			autoMode = false;
		}

		// Seek bar range matches the 0..100 percent scale, so progress and brightnessPercent share
		// units.
		seekBar.setMax(100);
		seekBar.setProgress(brightnessPercent);

		// register button listener for toggling auto brightness setting.
		autoToggle.setOnClickListener(new AutoToggleListener(this, autoToggle, color));

		((Button) findViewById(R.id.btnConfig)).setOnClickListener(new OpenConfigurationClickListener(this, appWidgetId));

		((RelativeLayout) findViewById(R.id.lytVolume)).setOnClickListener(new CloseDialogClickListener(this));

		// Listeners are attached after the initial setProgress, so the starting value is not
		// reported to the seek listener.
		seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		// thread that is interrupted on pause and replaced on key presses
		brightnessThread = new BrightnessDelayThread(this);

		new WidgetUpdater(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Synchronizes on the same thread object that restartBrightnessThread uses before
		// interrupting it.
		synchronized (brightnessThread) {
			brightnessThread.interrupt();
		}

		// Pausing finishes the dialog, so it does not outlive losing the foreground.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start and stop are reported to ActivityRegistry in pairs.
		ActivityRegistry.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry.getInstance().activityStop(this);
	}

}
