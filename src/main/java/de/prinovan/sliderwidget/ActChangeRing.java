/*
 * Shows a floating ringer dialog whose seek bar and volume keys move one value, ringVolume,
 * through silent (-1), vibrate (0) and normal volumes 1 to max. The seek bar runs one step ahead,
 * with progress ringVolume + 1 over a maximum of maxVolume + 1, so silent sits at 0. Key presses
 * only move the value and restart a delay thread. Key releases call cycleRingerMode, which turns
 * the value into an AudioManager ringer mode and stream volume and refreshes the widget. Listener
 * and thread classes reach the private state through the static accessors, and the dialog closes
 * when paused.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.ActivityRegistry;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.CloseDialogClickListener;
import unnamed.OpenConfigurationClickListener;
import unnamed.RingDelayThread;
import unnamed.RingKeysDelayThread;
import unnamed.RingSeekListener;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

/**
 * Activity for handling a click on the ring icon.
 */

public class ActChangeRing extends Activity implements SliderConstants {

	// max ring volume
	private int maxVolume;

	/**
	 * Ranges from -1 (silent) through 0 (vibrate) to maxVolume; onCreate seeds it from the current
	 * ringer mode.
	 */
	private int ringVolume = 0;

	/**
	 * Per-widget preference file, read again by cycleRingerMode for the sound and vibrate
	 * switches.
	 */
	private SharedPreferences prefs;

	// ring volume linked to notification volume
	private boolean linkedToNotification;

	// audio manager for changing the ring volume
	private AudioManager audioManager;

	private SeekBar seekBar;

	private Analytics analytics;
	private AnalyticsTracker tracker;

	/**
	 * Created as a RingDelayThread in onCreate without being started; key events replace it with a
	 * started RingKeysDelayThread. It must be set before any key event or onPause, since both
	 * synchronize on it.
	 */
	private Thread ringThread;

	// accessors used by the listener and thread classes
	public static void setRingVolume(ActChangeRing self, int volume) {
		self.ringVolume = volume;
	}

	public static AnalyticsTracker getTracker(ActChangeRing self) {
		return self.tracker;
	}

	public static int getRingVolume(ActChangeRing self) {
		return self.ringVolume;
	}

	public static void invokeCycleRingerMode(ActChangeRing self) {
		self.cycleRingerMode();
	}

	public static void closeActivity(ActChangeRing self) {
		self.finish();
	}

	/**
	 * Convert from pixels to density pixels.
	 */

	private int pxToDp(int px) {
		// E.g. 720 px at 320 dpi gives 360 dp; the cast truncates.
		return (int) (px / (getResources().getDisplayMetrics().densityDpi / 160f));
	}

	/**
	 * Convert from density pixels to pixels.
	 */

	private int dpToPx(int dp) {
		return (int) (getResources().getDisplayMetrics().densityDpi / 160f * dp);
	}

	private void cycleRingerMode() {
		// The play-sound preference chooses the flag passed to setStreamVolume, FLAG_PLAY_SOUND or
		// FLAG_VIBRATE; the mode branches otherwise do the same work.
		if (prefs.getBoolean(getString(R.string._sh_pref_name_play_sound), true)) {
			// (ringVolume + 1) == 1 means ringVolume is 0, which is vibrate; == 0 means -1, which
			// is silent; any other value is a stream volume in normal mode.
			if ((ringVolume + 1) == 1) {

				// vibrate
				ringVolume = 0;

				// check if vibrate is enabled
				if (prefs.getBoolean(getString(R.string._sh_pref_name_vibrate), true)) {
					Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
					// A 40 ms buzz confirms vibrate mode when the vibrate preference is on, which
					// is the default.
					vibrator.vibrate(40L);
				}

				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

			} else if ((ringVolume + 1) == 0) {

				// silence
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

			} else {

				// sound
				if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
					// Normal mode is set only when not already active, before the stream volume is
					// applied.
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, AudioManager.FLAG_PLAY_SOUND);
			}
		} else {
			// no sound required
			if ((ringVolume + 1) == 1) {
				// vibrate
				ringVolume = 0;
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

				// check if vibrate is enabled
				if (prefs.getBoolean(getString(R.string._sh_pref_name_vibrate), true)) {
					Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(40L);
				}

			} else if ((ringVolume + 1) == 0) {
				// silence
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			} else {
				// sound
				if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, AudioManager.FLAG_VIBRATE);
			}
		}
		// The widget is refreshed after every mode change.
		new WidgetUpdater(this);
	}

	private void restartRingThread() {
		// Interrupts the current delay thread and starts a fresh RingKeysDelayThread, so each key
		// event restarts the delay.
		synchronized (ringThread) {
			ringThread.interrupt();
			ringThread = new RingKeysDelayThread(this);
			ringThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			consumed = true;
			// E.g. with maxVolume 7, pressing up at 7 stays at 7 and the seek bar shows 8.
			ringVolume++;
			if (ringVolume >= maxVolume) {
				ringVolume = maxVolume;
			}
			seekBar.setProgress(ringVolume + 1);
			restartRingThread();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			consumed = true;

			ringVolume--;

			// Going down stops at -1, which is silent; e.g. from 0 (vibrate) one press gives -1
			// and progress 0.
			if (ringVolume < 0) {
				ringVolume = -1;
			}

			seekBar.setProgress(ringVolume + 1);
			restartRingThread();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			this.finish();
		}

		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			consumed = true;
			// Releasing a volume key applies the value reached in onKeyDown, so a held key changes
			// the ringer only when it is let go.
			cycleRingerMode();
			restartRingThread();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			consumed = true;
			cycleRingerMode();
			restartRingThread();
		} else {
			// forward key event.
			consumed = false;
			// Any other key release, including back, closes the dialog and returns false, leaving
			// the event unconsumed.
			this.finish();
		}
		return consumed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ring);

		int appWidgetId = 0;

		try {
			// getExtras() may be null; the swallowed exception leaves widget id 0.
			appWidgetId = getIntent().getExtras().getInt("appwidget_id");
		} catch (Exception e) {
		}
		prefs = getSharedPreferences(getString(R.string._sh_pref_instance) + appWidgetId, Context.MODE_PRIVATE);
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

		// Default left margin is (width in dp minus 320) halved, e.g. 400 dp gives 40 dp, which is
		// then converted back to pixels.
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
			// Stored positions override the computed defaults, with separate keys for portrait and
			// landscape.
			holderParams.topMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_top), defaultMarginTop);
			holderParams.leftMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_left), defaultMarginLr);
		} else {
			// position dialog in landscape mode
			RelativeLayout lytDialogHolder = (RelativeLayout) findViewById(R.id.lyt_dialog);
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) lytDialogHolder.getLayoutParams();
			holderParams.topMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_top_land), defaultMarginTop);
			holderParams.leftMargin = prefs.getInt(getString(R.string._sh_pref_name_dialog_position_left_land), defaultMarginLr);
		}

		analytics = Analytics.getInstance(this);
		tracker = analytics.getTracker("UA-00000000-0");

		int color;
		// colorCategoryNameIds[1] names the ring theme preference; linked dialogs replace it below
		// with index 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// default theme for API 11 and above
			color = prefs.getInt(getString(colorCategoryNameIds[1]), 1);
		} else {
			// default theme for older APIs
			color = prefs.getInt(getString(colorCategoryNameIds[1]), 0);
		}

		try {
			// An explicit "linked" extra wins. Without it the flag stays false and, before
			// Honeycomb only, is taken from the system setting notifications_use_ring_volume.
			linkedToNotification = getIntent().getExtras().getBoolean("linked");
		} catch (Exception e) {
		}

		if (!linkedToNotification) {
			// check for ringtone / notification link
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (Settings.System.getInt(getContentResolver(), "notifications_use_ring_volume", 0) == 1) {
					linkedToNotification = true;
				} else {
					linkedToNotification = false;
				}
			}

		} else {
			// use different colors
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// default theme for API 11 and above
				color = prefs.getInt(getString(colorCategoryNameIds[3]), 1);
			} else {
				// default theme for older APIs
				color = prefs.getInt(getString(colorCategoryNameIds[3]), 0);
			}
		}

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		seekBar = (SeekBar) findViewById(R.id.skBar);
		// Maximum ring stream volume from the device, used as the upper clamp and, plus one, as
		// the seek bar maximum.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

		TextView txtDialogTitle = (TextView) findViewById(R.id.txtMode);

		if (linkedToNotification) {
			txtDialogTitle.setText(getString(R.string.skb_title_ring_linked));
			// The linked title is shown in a smaller 11 sp font.
			txtDialogTitle.setTextSize(11);
		} else {
			txtDialogTitle.setText(getString(R.string.skb_title_ring));
		}

		TextView txtRingtone = (TextView) findViewById(R.id.txtCurrentValue);
		seekBar.setProgressDrawable(getResources().getDrawable(skbarColorThemeIds[color]));
		txtRingtone.setTextColor(themeColorsGrey[color]);

		// One extra step so that progress 0 is silent and 1 is vibrate, e.g. maxVolume 7 gives a
		// maximum of 8.
		seekBar.setMax(maxVolume + 1);

		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			// loud mode
			ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			seekBar.setProgress(ringVolume + 1);

			// set adjusted text for ringvolume
			txtRingtone.setText("" + ringVolume);
		} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			// vibrate mode
			ringVolume = 0;
			seekBar.setProgress(ringVolume + 1);

			// set alternative text for ringer mode (vibrate)
			txtRingtone.setText(getString(R.string.skb_title_ring_vibrate));
		} else {
			// silent mode (AudioManager.RINGER_MODE_SILENT)
			ringVolume = -1;
			seekBar.setProgress(ringVolume - 1);

			// set alternative text for ringer mode (silence)
			txtRingtone.setText(getString(R.string.skb_title_ring_silence));
		}

		// adjust the vibration indicator position when the ring stream has 7 steps
		if (maxVolume == 7) {
			RelativeLayout vibrateIndicator = (RelativeLayout) findViewById(R.id.indicator_vibrate);
			RelativeLayout.LayoutParams vibrateParams = (RelativeLayout.LayoutParams) vibrateIndicator.getLayoutParams();

			// Small screens take a fixed 28 px margin; others take 30 dp rounded to pixels, e.g.
			// density 1.5 gives 45.5 and then 45.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				System.out.println("yes small");
				vibrateParams.leftMargin = 28;
			} else {
				vibrateParams.leftMargin = (int) ((30 * getResources().getDisplayMetrics().density) + 0.5f);
			}

			vibrateIndicator.setLayoutParams(vibrateParams);
		}

		ringThread = new RingDelayThread(this);

		((RelativeLayout) findViewById(R.id.lytVolume)).setOnClickListener(new CloseDialogClickListener(this));

		((Button) findViewById(R.id.btnConfig)).setOnClickListener(new OpenConfigurationClickListener(this, appWidgetId));

		// The listener is registered after the initial progress is set, so the starting value is
		// not passed to it.
		seekBar.setOnSeekBarChangeListener(new RingSeekListener(this));

		new WidgetUpdater(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		synchronized (ringThread) {
			// Interrupts the delay thread under the same lock that restartRingThread uses, after
			// which the dialog finishes rather than staying paused.
			ringThread.interrupt();
		}

		finish();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports start to ActivityRegistry, matched by the stop report in onStop.
		ActivityRegistry.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry.getInstance().activityStop(this);
	}
}
