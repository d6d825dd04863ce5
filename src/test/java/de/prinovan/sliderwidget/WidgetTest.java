/*
 * Places widgets of each size through Robolectric's ShadowAppWidgetManager. It checks which
 * drawables each place shows and which screen a click on its icon starts. The drawn state comes
 * from the shadow AudioManager and from each widget's preferences file, named by the instance
 * prefix plus the widget id. Places are indexed from 0 into buttonIds and buttonIconIds from
 * SliderConstants.
 */
package de.prinovan.sliderwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.SliderConstants;

/** The providers draw their places and bind each click to its screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest implements SliderConstants {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);

	/**
	 * Returns the drawable resource the image was created from, so results compare directly with
	 * R.drawable ids.
	 */
	private static int shown(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Clicks the place's icon view and returns the intent that click started.
	 */
	private Intent click(View widget, int place) {
		widget.findViewById(buttonIconIds[place]).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void fourColumnWidgetDrawsSixPlacesThatOpenTheirScreens() {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		int id = widgets.createWidget(SliderWidget_4x1.class, R.layout.widget_4x1);
		View widget = widgets.getViewFor(id);

		// default order: brightness, ring, media, voice call, alarm, system; default colour blue
		assertEquals(R.drawable.vol_blue_ics_20, shown(widget.findViewById(buttonIds[2])));
		assertEquals(R.drawable.slr_btn_media, shown(widget.findViewById(buttonIconIds[2])));
		assertEquals(R.drawable.slr_btn_ring_vibrate, shown(widget.findViewById(buttonIconIds[1])));
		// The loading text is hidden once the provider has drawn the places.
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.txt_loading).getVisibility());

		Class<?>[] screens = { ActChangeBrightness.class, ActChangeRing.class, ActChangeVolume.class,
				ActChangeVolume.class, ActChangeVolume.class, ActChangeVolume.class };
		// The brightness and ring screens get no category, shown as -1, while the four volume
		// places send 2, 4, 5 and 6.
		int[] categories = { -1, -1, 2, 4, 5, 6 };
		for (int place = 0; place < 6; place++) {
			Intent intent = click(widget, place);
			assertEquals(screens[place].getName(), intent.getComponent().getClassName());
			assertEquals(id, intent.getIntExtra("appwidget_id", -1));
			assertEquals(categories[place], intent.getIntExtra("category", -1));
		}
	}

	@Test
	public void toggleClickPlaceOpensTheWaitingScreenAndStoredOrderAndColourAreDrawn() {
		int id = widgets.createWidget(SliderWidget_2x1.class, R.layout.widget_2x1);
		// Writes the order, a colour and the alarm toggle option into this widget's own file
		// before any redraw.
		app.getSharedPreferences(app.getString(R.string._sh_pref_instance) + id, 0).edit()
				.putInt(app.getString(R.string._sh_pref_name_cat_place_1), 5)
				.putInt(app.getString(R.string._sh_pref_name_color_cat_6), 3)
				.putBoolean(app.getString(R.string._sh_pref_name_toggleclick_alarm), true).commit();
		audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
		// The broadcast to the 2x1 provider redraws the widget from these preferences once the
		// main looper runs.
		app.sendBroadcast(new Intent(app, SliderWidget_2x1.class));
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View widget = widgets.getViewFor(id);
		// Alarm at 0 shows vol_0, and the toggle option sends the click to WaitToVolume; the
		// two-column layout has no third place.
		assertEquals(R.drawable.vol_0, shown(widget.findViewById(buttonIds[0])));
		assertEquals(R.drawable.slr_btn_alarm, shown(widget.findViewById(buttonIconIds[0])));
		assertEquals(WaitToVolume.class.getName(), click(widget, 0).getComponent().getClassName());
		assertNull(widget.findViewById(buttonIds[2]));
	}

	@Test
	public void anyBroadcastRedrawsWidgetsOfEverySize() {
		int small = widgets.createWidget(SliderWidget_1x1.class, R.layout.widget_1x1);
		int large = widgets.createWidget(SliderWidget_3x1.class, R.layout.widget_3x1);
		app.getSharedPreferences(app.getString(R.string._sh_pref_instance) + small, 0).edit()
				.putInt(app.getString(R.string._sh_pref_name_cat_place_1), 2).commit();
		app.getSharedPreferences(app.getString(R.string._sh_pref_instance) + large, 0).edit()
				.putInt(app.getString(R.string._sh_pref_name_cat_place_4), 2).commit();

		// A single onReceive on the 4x1 provider, with an unrelated action, still redraws the 1x1
		// and 3x1 widgets, each from its own file.
		new SliderWidget_4x1().onReceive(app, new Intent("any"));

		assertEquals(R.drawable.slr_btn_media, shown(widgets.getViewFor(small).findViewById(buttonIconIds[0])));
		assertEquals(R.drawable.slr_btn_media, shown(widgets.getViewFor(large).findViewById(buttonIconIds[3])));
	}
}
