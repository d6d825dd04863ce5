/*
 * Drives the volume, ring and brightness slider dialogs and the toggle-click waiting screens under
 * Robolectric, starting each with the extras the widget sends for widget 7. Each test then checks
 * the effect on the shadow AudioManager or on the system settings. The helper start builds and
 * resumes a screen, release imitates letting go of the seek bar, and configOpenedFor presses the
 * settings button and reads the next started activity. Audio and settings state carries over
 * between steps within a test, so each assertion depends on the steps before it.
 */
package de.prinovan.sliderwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dialogs and toggle-click screens started as the widget starts them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The dialogs write volume and ringer changes into this manager, so the tests read their
	 * results back from it.
	 */
	private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);

	/**
	 * A category above zero also adds the category and a title string, as the volume screens need.
	 * With 0 only the widget id 7 is sent, which is how the ring and brightness screens are
	 * started here. setup() runs the lifecycle through resume, so the views exist when the test
	 * reads them.
	 */
	private <T extends Activity> ActivityController<T> start(Class<T> screen, int category) {
		Intent intent = new Intent(app, screen).putExtra("appwidget_id", 7);
		if (category > 0) {
			intent.putExtra("category", category).putExtra("txtResource", R.string.skb_title_music);
		}
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/**
	 * The dialogs apply the value and close once tracking stops, so the listener's
	 * onStopTrackingTouch is called directly after setProgress.
	 */
	private static void release(Activity dialog, int progress) {
		SeekBar bar = dialog.findViewById(R.id.skBar);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/**
	 * Asserts that ActConfiguration was started and returns "widget N" from its id extra, so a
	 * missing extra shows as "widget -1".
	 */
	private String configOpenedFor(Activity dialog) {
		dialog.findViewById(R.id.btnConfig).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ActConfiguration.class.getName(), next.getComponent().getClassName());
		return "widget " + next.getIntExtra("appwidget_id", -1);
	}

	@Test
	public void volumeDialogUsesItsWidgetAndAppliesBarAndKeys() {
		// Stores a dialog top margin of 123 in widget 7's preferences file, named by the instance
		// prefix plus the id, so the dialog must read the file of its own widget.
		app.getSharedPreferences(app.getString(R.string._sh_pref_instance) + 7, 0).edit()
				.putInt(app.getString(R.string._sh_pref_name_dialog_position_top), 123).commit();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Category 2 is the media volume, the same value the widget's media place sends.
		ActChangeVolume dialog = start(ActChangeVolume.class, 2).get();
		assertEquals("5", ((TextView) dialog.findViewById(R.id.txtCurrentValue)).getText().toString());
		assertEquals(123, ((RelativeLayout.LayoutParams) dialog.findViewById(R.id.lyt_dialog).getLayoutParams()).topMargin);
		assertEquals("widget 7", configOpenedFor(dialog));

		dialog = start(ActChangeVolume.class, 2).get();
		// The volume-up key goes through the dialog's key handlers and raises music one step, from
		// 5 to 6.
		dialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		dialog.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Releasing the bar at 2 sets the volume to exactly the bar value and finishes the dialog.
		release(dialog, 2);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(dialog.isFinishing());

		dialog = start(ActChangeVolume.class, 2).get();
		// A click on lytVolume alone is enough to finish the dialog.
		dialog.findViewById(R.id.lytVolume).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void ringDialogBarSelectsSilentVibrateOrLevel() {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		ActChangeRing dialog = start(ActChangeRing.class, 0).get();
		// The ring bar maps position 0 to silent, 1 to vibrate and higher positions to normal
		// mode. In normal mode the ring volume is the bar position minus one, so 4 gives 3.
		release(dialog, 0);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(dialog.isFinishing());

		release(start(ActChangeRing.class, 0).get(), 1);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		dialog = start(ActChangeRing.class, 0).get();
		// A dialog opened while in vibrate mode shows the vibrate title instead of a number.
		assertEquals(app.getString(R.string.skb_title_ring_vibrate), ((TextView) dialog.findViewById(R.id.txtCurrentValue)).getText().toString());
		release(dialog, 4);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals("widget 7", configOpenedFor(start(ActChangeRing.class, 0).get()));
	}

	@Test
	public void brightnessDialogSetsBrightnessAndTogglesAuto() throws Exception {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		ActChangeBrightness dialog = start(ActChangeBrightness.class, 0).get();
		release(dialog, 50);
		// The stored value is on the system brightness scale, not the bar position: 50 on the bar
		// gives 143.
		assertEquals(143, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(dialog.isFinishing());

		dialog = start(ActChangeBrightness.class, 0).get();
		// Each click on the auto toggle switches both the system mode and the label. The first
		// click gives automatic with the auto title. The second gives manual with the percent from
		// getBrightnessPercent plus " %".
		dialog.findViewById(R.id.toggle_btn_auto).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(app.getString(R.string.skb_title_brightness_auto), ((TextView) dialog.findViewById(R.id.txtCurrentValue)).getText().toString());
		dialog.findViewById(R.id.toggle_btn_auto).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(ActChangeBrightness.getBrightnessPercent(dialog) + " %", ((TextView) dialog.findViewById(R.id.txtCurrentValue)).getText().toString());
		assertEquals("widget 7", configOpenedFor(dialog));
	}

	/**
	 * Sends a single ACTION_DOWN at (1, 1) straight to the activity's onTouchEvent, which the
	 * waiting screens take as the toggle click.
	 */
	private static void touch(Activity screen) {
		long now = SystemClock.uptimeMillis();
		screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void toggleClickTouchTogglesAndNoTouchOpensTheDialog() {
		audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
		WaitToVolume waitVolume = start(WaitToVolume.class, 5).get();
		// The alarm waiting screen (category 5) toggles between silence and the maximum. A touch
		// takes it from 3 to 0, and the next touch takes it from 0 to the stream maximum.
		touch(waitVolume);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		assertTrue(waitVolume.isFinishing());
		touch(start(WaitToVolume.class, 5).get());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// A touch on the ring waiting screen moves normal mode to vibrate.
		touch(start(WaitToRing.class, 0).get());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// A touch on the brightness waiting screen moves automatic mode to manual.
		touch(start(WaitToBrightness.class, 0).get());
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

		start(WaitToVolume.class, 5);
		// Started activities are cleared after start, so only what the wait itself starts is read.
		// Without a touch, 150 ms of main looper time is enough for the screen to hand over to the
		// volume dialog.
		shadowOf(app).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ActChangeVolume.class.getName(), next.getComponent().getClassName());
		// The forwarded intent keeps both the category 5 and the widget id 7.
		assertEquals(5, next.getIntExtra("category", -1));
		assertEquals(7, next.getIntExtra("appwidget_id", -1));
	}
}
