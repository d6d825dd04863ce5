/*
 * Opens the order configuration screen from a preference click and hands over the widget id as the
 * appwidget_id extra. triggerSave runs before finish, so the current settings are saved before
 * this screen closes and the order screen starts.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.ActConfigurationOrder;

public final class OpenOrderConfigListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenOrderConfigListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent orderIntent = new Intent(this.configuration,
		ActConfigurationOrder.class);
	orderIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(orderIntent);
	return false;
    }
}
