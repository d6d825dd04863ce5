/*
 * Opens the about screen from a preference click and passes the widget id as the appwidget_id
 * extra. The configuration is saved and its activity finished before the new screen starts.
 * Returning false reports the click as not handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActAbout;
import de.prinovan.sliderwidget.ActConfiguration;

public final class OpenAboutListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenAboutListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent aboutIntent = new Intent(this.configuration, ActAbout.class);
	aboutIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(aboutIntent);
	return false;
    }
}
