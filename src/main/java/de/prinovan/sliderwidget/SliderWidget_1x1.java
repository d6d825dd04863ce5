/*
 * One-column provider: each update stores column count 1 for every instance through
 * setColumnCount, and it keeps the inherited refresh in onReceive.
 */
package de.prinovan.sliderwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import unnamed.SliderConstants;

public class SliderWidget_1x1 extends SliderWidget implements SliderConstants {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		setColumnCount(context, appWidgetIds, 1);
	}

}
