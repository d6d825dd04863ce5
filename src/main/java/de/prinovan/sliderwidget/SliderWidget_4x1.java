package de.prinovan.sliderwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import unnamed.SliderConstants;

/**
 * Provider class of the Widget with 4 columns in one row ("4x1").
 * 
 * @see SliderWidget
 */

public class SliderWidget_4x1 extends SliderWidget implements SliderConstants {

	/**
	 * Does not call super; it only sets the column count to 4 for every id in this update.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		setColumnCount(context, appWidgetIds, 4);
	}
}
