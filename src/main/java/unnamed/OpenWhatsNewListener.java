/*
 * Opens the what's-new screen from the settings. It passes the widget id and marks fromLauncher
 * false, so the launch is told it did not come from the launcher. The configuration is saved and
 * this activity finished before the new screen starts.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.ActWhatsNew;

public final class OpenWhatsNewListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenWhatsNewListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent whatsnewIntent = new Intent(this.configuration,
		ActWhatsNew.class);
	whatsnewIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	whatsnewIntent.putExtra("fromLauncher", false);
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(whatsnewIntent);
	return false;
    }
}
