/*
 * Opens the colour configuration screen that matches the widget's column count and passes the
 * widget id along. The current configuration is saved and finished before the new screen starts.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.ActConfigurationColor;
import de.prinovan.sliderwidget.ActConfigurationColor_1x1;
import de.prinovan.sliderwidget.R;

public final class OpenColorConfigListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenColorConfigListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent colorIntent;
	// The column count defaults to 4, so a missing value opens the multi-column screen. Only
	// exactly 1 selects the single-column screen; for example, 2 or 5 both open
	// ActConfigurationColor.
	int columns = ActConfiguration.getPrefs(this.configuration).getInt(
		this.configuration.getString(R.string._widget_num_of_colums), 4);
	if (columns == 1) {
	    colorIntent = new Intent(this.configuration,
		    ActConfigurationColor_1x1.class);
	} else {
	    colorIntent = new Intent(this.configuration,
		    ActConfigurationColor.class);
	}
	colorIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(colorIntent);
	return false;
    }
}
