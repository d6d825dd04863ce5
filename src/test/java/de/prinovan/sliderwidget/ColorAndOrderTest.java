/*
 * Robolectric tests drive the colour, 1x1 colour and order screens for widget 7 through clicks and
 * touch events, then read back the stored ints and booleans. start writes the column setting
 * before building the activity with the widget id extra; the helpers return -1 or false for absent
 * keys. The order tests aim at places by their on-screen centres, so they rely on layout having
 * run.
 */
package de.prinovan.sliderwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.SliderConstants;

/** The colour screens and the order screen. All write the widget's own preference file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ColorAndOrderTest.StaticWallpaper.class)
public class ColorAndOrderTest {
	/** Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class; this one shows no wallpaper. */
	@Implements(WallpaperManager.class)
	public static class StaticWallpaper {
		/**
		 * Returning null from both leaves the screens with no live or static wallpaper.
		 */
		@Implementation
		protected WallpaperInfo getWallpaperInfo() {
			return null;
		}

		@Implementation
		protected Drawable getFastDrawable() {
			return null;
		}
	}

	/**
	 * The id names the preference file and the appwidget_id extra alike.
	 */
	private static final int WIDGET = 7;
	private Context ctx;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The file name is the instance prefix string followed by "7", and it must match the name
		// the screens build.
		prefs = ctx.getSharedPreferences(ctx.getString(R.string._sh_pref_instance) + WIDGET, 0);
	}

	/** columns is the stored index into columnCounts: 1 = one place, 3 = four places. */
	private <T extends Activity> ActivityController<T> start(Class<T> cls, int columns) {
		// commit writes synchronously, so onCreate sees the value; setup then runs the activity
		// through create, start, resume and visible.
		prefs.edit().putInt(ctx.getString(R.string._widget_num_of_colums), columns).commit();
		Intent intent = new Intent(ctx, cls).putExtra("appwidget_id", WIDGET);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private int color(int stream) {
		// The -1 default tells an unset colour or place apart from index 0.
		return prefs.getInt(ctx.getString(SliderConstants.colorCategoryNameIds[stream]), -1);
	}

	private int place(int i) {
		return prefs.getInt(ctx.getString(SliderConstants.placeNameIds[i]), -1);
	}

	private boolean flag(int key) {
		return prefs.getBoolean(ctx.getString(key), false);
	}

	private static void pick(Activity act, int layoutId, int groupId, int colour) {
		// The place layout is clicked before the radio child; the child's position is the colour
		// index the screen stores.
		act.findViewById(layoutId).performClick();
		((RadioGroup) act.findViewById(groupId)).getChildAt(colour).performClick();
	}

	@Test
	public void colourForAllPlacesThenForOnePlaceAndOpacity() {
		ActivityController<ActConfigurationColor> c = start(ActConfigurationColor.class, 3);
		ActConfigurationColor act = c.get();
		pick(act, R.id.lyt_color_place_all, R.id.rdgrp_places_same, 3);
		for (int stream = 0; stream < 7; stream++) assertEquals(3, color(stream));
		assertTrue(flag(R.string._sh_pref_name_color_same));

		// Leaving shared colour keeps the others at 3 while place 4 gets its own.
		act.findViewById(R.id.lyt_color_same).performClick();
		// place 4 shows the voice call stream (index 4) by default
		pick(act, R.id.lyt_color_place_4, R.id.rdgrp_place_4, 5);
		assertEquals(5, color(4));
		assertEquals(3, color(3));
		assertFalse(flag(R.string._sh_pref_name_color_same));

		act.findViewById(R.id.lyt_opacity).performClick();
		// Opacity is asserted only after pause, unlike the colours above.
		c.pause();
		assertTrue(flag(R.string._sh_pref_name_background_opacity));
	}

	@Test
	public void oneByOneColourIsSavedForItsStreamOnPause() {
		ActivityController<ActConfigurationColor_1x1> c = start(ActConfigurationColor_1x1.class, 1);
		// the single place shows brightness (stream 0) by default
		pick(c.get(), R.id.lyt_color_place_1, R.id.rdgrp_place_1, 2);
		c.get().findViewById(R.id.lyt_opacity).performClick();
		// Both colour and opacity are checked only after this pause.
		c.pause();
		assertEquals(2, color(0));
		assertTrue(flag(R.string._sh_pref_name_background_opacity));
	}

	/** Drags view with DOWN, MOVE to the screen x, a layout pass, then UP. */
	private static void drag(View view, float x) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 1, 0));
		// Idling the main looper for 100 ms lets posted layout or drag work run before UP.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
	}

	private static float centreOf(Activity act, int id) {
		View v = act.findViewById(id);
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		// Left edge on screen plus half the width, e.g. 300 + 200/2 = 400.
		return loc[0] + v.getWidth() / 2f;
	}

	@Test
	public void categoryDroppedOnPlaceIsAssignedButNotWithinDropTolerance() {
		ActConfigurationOrder act = start(ActConfigurationOrder.class, 3).get();
		View alarm = act.findViewById(R.id.btn_cat_6_icon);
		// 10dp inside place 3 is still within the 15dp drop tolerance of its edge
		float edge = (centreOf(act, R.id.lyt_2) + centreOf(act, R.id.lyt_3)) / 2;
		// 10 dp in pixels through the density, e.g. 10 × 1.5 = 15 px.
		drag(alarm, edge + 10 * act.getResources().getDisplayMetrics().density);
		assertEquals(-1, place(2));

		drag(alarm, centreOf(act, R.id.lyt_3));
		// btn_cat_6 stores category 5, one below its number, just as btn_cat_3 stores 2 below.
		assertEquals(5, place(2));
		// Index 1, place 2, stays unset, so the drop filled one place only.
		assertEquals(-1, place(1));
	}

	@Test
	public void placeDroppedOnAnotherSwapsThem() {
		ActConfigurationOrder act = start(ActConfigurationOrder.class, 3).get();
		// defaults from defaultPlaceCategories: place 1 brightness (0), place 4 voice call (4)
		drag(act.findViewById(R.id.btn_1_icon), centreOf(act, R.id.lyt_4));
		// Indices 0 and 3 are places 1 and 4.
		assertEquals(4, place(0));
		assertEquals(0, place(3));
	}

	@Test
	public void oneByOneClickAssignsCategory() {
		ActConfigurationOrder act = start(ActConfigurationOrder.class, 1).get();
		// In the one-column layout a click, not a drag, fills the single place.
		act.findViewById(R.id.btn_cat_3_icon).performClick();
		assertEquals(2, place(0));
	}
}
