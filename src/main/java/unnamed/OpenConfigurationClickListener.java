/*
 * Opens ActConfiguration for one widget, passing its id under the "appwidget_id" extra, then
 * finishes the current activity so it does not stay behind it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.prinovan.sliderwidget.ActConfiguration;

public final class OpenConfigurationClickListener implements View.OnClickListener {
	private Activity activity;
	private final int appWidgetId;
	
	public OpenConfigurationClickListener (Activity host, int appWidgetId)
	{
		activity = host;
		this.appWidgetId = appWidgetId;
	}
	
	@Override
	public final void onClick(View button)
	{
		Intent config = new Intent(activity, ActConfiguration.class);
		config.putExtra("appwidget_id", appWidgetId);
		activity.startActivity(config);
		
		activity.finish();
	}
}
