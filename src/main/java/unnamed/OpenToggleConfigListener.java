/*
 * Opens the toggle configuration screen from a preference click and hands over the widget id as
 * the appwidget_id extra. triggerSave runs before finish, so the current settings are saved before
 * this screen closes and the toggle screen starts.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class OpenToggleConfigListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenToggleConfigListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent toggleIntent = new Intent(this.configuration,
		ActConfigurationToggle.class);
	toggleIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(toggleIntent);
	return false;
    }
}
