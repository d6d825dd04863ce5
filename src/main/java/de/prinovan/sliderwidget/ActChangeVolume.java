/*
 * Shows a positioned volume dialog for one widget instance and one audio stream category, and lets
 * the user change that stream with the seek bar or the hardware volume keys. onCreate reads the
 * category, label and widget id from the intent, opens the per-widget preferences, places the
 * dialog, and loads the stream's current and maximum volume. Key presses only move the local
 * volume field and the seek bar; key release writes it through applyVolume and refreshes the
 * widget. Listener classes reach the private state through the static accessors, and the activity
 * closes itself on pause.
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
import unnamed.VolumeSeekListener;
import unnamed.SliderConstants;
import unnamed.VolumeKeysDelayThread;
import unnamed.WidgetUpdater;

/**
 * Volume dialog for one widget instance. It edits the stream at index category of categoryStreams
 * and writes it to the system only on key release or through applyVolumeOf.
 */
public class ActChangeVolume extends Activity implements SliderConstants
{
	private SeekBar			seekBar;
	private AudioManager	audioManager;
	/**
	 * Both values are in the stream's own units. maxVolume comes from AudioManager and is also the
	 * seek bar maximum; onKeyDown keeps volume within 0..maxVolume.
	 */
	private int				maxVolume, volume;
	/**
	 * Index into categoryStreams and colorCategoryNameIds; it stays 2 when the intent extras
	 * cannot be read.
	 */
	private int				category	= 2;
	/**
	 * Created unstarted in onCreate, then replaced by a started VolumeKeysDelayThread on every
	 * volume key event.
	 */
	private Thread			playbackThread;
	private SharedPreferences prefs;
	private Analytics		analytics;
	private AnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		int mode = 0;
		int widgetId = 0;
		int screenWidthDp, dialogMarginForSize, dialogX, dialogY;
		boolean portrait;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		try
		{
			// Missing extras throw here. finish() only schedules closing, so the rest of onCreate
			// still runs with category 2, mode 0 and widget id 0.
			category = getIntent().getExtras().getInt("category");
			mode = getIntent().getExtras().getInt("txtResource");
			widgetId = getIntent().getExtras().getInt("appwidget_id");
		}
		catch (Exception e)
		{
			finish();
		}
		// Initialize the shared preferences
		prefs = this.getSharedPreferences(
				getString(R.string._sh_pref_instance) + widgetId,
				Context.MODE_PRIVATE);
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		Display display = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			display.getSize(displaySize);
			screenWidthDp = pxToDp(displaySize.x);
		}
		else
			screenWidthDp = pxToDp(display.getWidth());
		// Centres a 320dp-wide dialog. On a 400dp screen the margin is 80dp and dialogX is 40dp,
		// which at densityDpi 320 becomes 80px.
		dialogMarginForSize = screenWidthDp - 320;
		dialogX = dialogMarginForSize / 2;
		dialogX = dpToPx(dialogX);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			if (portrait)
				dialogY = dpToPx(165);
			else
				dialogY = dpToPx(80);
		}
		else
		{
			if (portrait)
				dialogY = dpToPx(70);
			else
				dialogY = dpToPx(60);
		}

		// Position the dialog
		if (portrait)
		{
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.lyt_dialog);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();
			// A saved position wins over the computed default. Portrait and landscape use separate
			// keys, so each orientation keeps its own place.
			layoutParams.topMargin = prefs
					.getInt(getString(R.string._sh_pref_name_dialog_position_top),
							dialogY);
			layoutParams.leftMargin = prefs
					.getInt(getString(R.string._sh_pref_name_dialog_position_left),
							dialogX);
		}
		else
		{
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.lyt_dialog);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();
			layoutParams.topMargin = prefs
					.getInt(getString(R.string._sh_pref_name_dialog_position_top_land),
							dialogY);
			layoutParams.leftMargin = prefs
					.getInt(getString(R.string._sh_pref_name_dialog_position_left_land),
							dialogX);
		}
		// Initialize analytics
		analytics = Analytics.getInstance(this);
		tracker = analytics.getTracker("UA-XXXXXXXX-X");
		// Initialize volume data, SeekBar, TextView
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		seekBar = (SeekBar) findViewById(R.id.skBar);
		// categoryStreams turns the category index into the stream type that every read and write
		// in this class uses.
		volume = audioManager.getStreamVolume(categoryStreams[category]);
		maxVolume = audioManager.getStreamMaxVolume(categoryStreams[category]);
		((TextView) findViewById(R.id.txtMode)).setText(mode);
		TextView txtVolume = ((TextView) findViewById(R.id.txtCurrentValue));
		txtVolume.setText(volume + "");

		// Get theme preference and configure the UI accordingly
		int defaultColorTheme = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			defaultColorTheme = 1;
		// The stored theme index picks both the seek bar drawable and the text colour, so it must
		// be valid in skbarColorThemeIds and themeColorsGrey. The default is 1 from Honeycomb on
		// and 0 before.
		int selectedTheme = prefs.getInt(
				getString(colorCategoryNameIds[category]), defaultColorTheme);
		seekBar.setProgressDrawable(getResources().getDrawable(
				skbarColorThemeIds[selectedTheme]));
		txtVolume.setTextColor(themeColorsGrey[selectedTheme]);
		// Set as many levels as possible
		seekBar.setMax(maxVolume);
		playbackThread = new VolumeKeysDelayThread(this);
		seekBar.setProgress(volume);
		((RelativeLayout) findViewById(R.id.lytVolume))
				.setOnClickListener(new CloseDialogClickListener(this));
		((Button) findViewById(R.id.btnConfig))
				.setOnClickListener(new OpenConfigurationClickListener(this, widgetId));
		seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		new WidgetUpdater(this);
	}

	/**
	 * Applies a given volume
	 */
	private void applyVolume()
	{
		// The play-sound preference (default true) chooses between an audible confirmation and
		// vibration; the vibrate preference is not read here.
		int flags = prefs.getBoolean(
				getString(R.string._sh_pref_name_play_sound), true) ? AudioManager.FLAG_PLAY_SOUND
				: AudioManager.FLAG_VIBRATE;
		audioManager.setStreamVolume(categoryStreams[category], volume, flags);
	}

	/**
	 * Restarts the playback thread
	 */
	private void restartThread()
	{
		// Interrupts the pending delay thread and starts a fresh one, so each key event restarts
		// its timing.
		synchronized (playbackThread)
		{
			playbackThread.interrupt();
			playbackThread = new VolumeKeysDelayThread(this);
			playbackThread.start();
		}
	}

	/**
	 * Key listener to implement the volume rocker
	 * Seek bar is adjusted as well
	 * 
	 * @return true if the key was consumed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			// At 15 of 15, an up press gives 16, which is set back to 15. Nothing reaches the
			// system until the key is released.
			volume++;
			if (volume >= maxVolume)
				volume = maxVolume;
			seekBar.setProgress(volume);
			restartThread();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			volume--;
			if (volume <= 0)
				volume = 0;
			seekBar.setProgress(volume);
			restartThread();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Key listener to close the dialog when a button is used
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			applyVolume();
			new WidgetUpdater(this);
			restartThread();
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			applyVolume();
			new WidgetUpdater(this);
			restartThread();
		}
		else
		{
			// Releasing any other key closes the dialog; returning false leaves the event
			// unhandled.
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the delay thread. The dialog is then finished, so it does not outlive leaving the
		// foreground.
		synchronized (playbackThread)
		{
			playbackThread.interrupt();
		}
		finish();
	}

	/**
	 * These static helpers give the listener classes access to this activity's private fields and
	 * methods.
	 */
	public static void refreshWidget(ActChangeVolume act)
	{
		new WidgetUpdater(act);
	}

	public static int getCategory(ActChangeVolume act)
	{
		return act.category;
	}

	public static void setVolume(ActChangeVolume act, int volume)
	{
		act.volume = volume;
	}

	public static int getVolume(ActChangeVolume act)
	{
		return act.volume;
	}
	
	public static void closeActivity(ActChangeVolume act)
	{
		act.finish();
	}
	
	public static void applyVolumeOf(ActChangeVolume act)
	{
		act.applyVolume();
	}
	
	public static AnalyticsTracker getTracker(ActChangeVolume act)
	{
		return act.tracker;
	}

	private int dpToPx(int dp)
	{
		// densityDpi/160 is the px-per-dp factor: 40dp at 320dpi gives 80px. The cast truncates.
		return (int) (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
	}

	private int pxToDp(int px)
	{
		// The inverse of dpToPx, also truncated: 720px at 320dpi gives 360dp.
		return (int) (px / (getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	/**
	 * Trigger the ActivityRegistry upon starting
	 */
	@Override
	public void onStart()
	{
	  super.onStart();
	  // Registration lasts from onStart until onStop unregisters the activity.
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
