/*
 * App widget provider shared by the size variants. Every broadcast goes through the base dispatch
 * and then refreshes all instances of the 1x1, 2x1, 3x1 and 4x1 providers through WidgetUpdater,
 * whatever its action. The variants replace onUpdate to store their column count in each
 * instance's preferences via setColumnCount.
 */
package de.prinovan.sliderwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

public class SliderWidget extends AppWidgetProvider implements SliderConstants {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// Each lookup returns the ids placed for one provider class; a size with none placed gives
		// an empty array.
		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		int[] ids1x1 = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_1x1.class.getName()));
		new WidgetUpdater(context, ids1x1);

		int[] ids2x1 = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_2x1.class.getName()));
		new WidgetUpdater(context, ids2x1);

		int[] ids3x1 = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_3x1.class.getName()));
		new WidgetUpdater(context, ids3x1);

		int[] ids4x1 = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_4x1.class.getName()));
		new WidgetUpdater(context, ids4x1);
	}

	/**
	 * For each id, writes colCount under the column-count key in that instance's file, commits it,
	 * then builds a WidgetUpdater for that one id. An empty array does nothing.
	 */
	public final void setColumnCount(Context context, int[] appWidgetIds,
			int colCount) {
		for (int appWidgetId : appWidgetIds) {
			SharedPreferences widgetPrefs = context.getSharedPreferences(
					context.getString(R.string._sh_pref_instance) + appWidgetId,
					Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = widgetPrefs.edit();
			editor.putInt(
					context.getString(R.string._widget_num_of_colums),
					colCount);
			
			editor.commit();
			new WidgetUpdater(context, appWidgetId);
		}
	}

	/**
	 * Used by providers that do not override it; it passes all ids to one WidgetUpdater with no
	 * column count written.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		new WidgetUpdater(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
}
