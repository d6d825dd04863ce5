package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.prinovan.sliderwidget.ActConfiguration;

public final class RingConfigureClickListener implements View.OnClickListener {
	private Activity ring;
	private final int appWidgetId;
	
	public RingConfigureClickListener (Activity host, int _appWidgetId)
	{
		ring = host;
		appWidgetId = _appWidgetId;
	}
	
	@Override
	public final void onClick(View button)
	{
		Intent config = new Intent(ring, ActConfiguration.class);
		// The widget id travels under the "appwidget_id" extra, so the receiving activity must
		// read that same key.
		config.putExtra("appwidget_id", appWidgetId);
		ring.startActivity(config);
		
		// Finishing after the start takes the ring dialog off the back stack.
		ring.finish();
	}
}
