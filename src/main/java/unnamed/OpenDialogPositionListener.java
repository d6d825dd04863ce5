/*
 * The intent takes the widget id from the configuration screen before that screen saves and
 * finishes, so the position screen works on the same widget.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.ActSetDialogPosition;

/**
 * Opens the dialog position screen for the same widget and closes this screen.
 */
public final class OpenDialogPositionListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenDialogPositionListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	Intent positionIntent = new Intent(this.configuration,
		ActSetDialogPosition.class);
	positionIntent.putExtra("appwidget_id",
		ActConfiguration.getWidgetId(this.configuration));
	// Saving happens before finish and before the next screen opens.
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	this.configuration.startActivity(positionIntent);
	// false leaves the preference's default click handling in effect.
	return false;
    }
}
