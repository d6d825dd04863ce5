/*
 * Records a link event, then views the page whose address comes from a string resource. If no app
 * can open it, the error is swallowed and nothing is shown. Either way, the configuration is
 * afterwards saved and the activity finished.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.R;

public final class OpenTranslatePageListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenTranslatePageListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	ActConfiguration.getTracker(this.configuration).sendEvent("link",
		"translate", "-", 1L);
	Intent viewIntent = new Intent(Intent.ACTION_VIEW,
		Uri.parse(this.configuration
			.getString(R.string.__translate_page)));
	try {
	    this.configuration.startActivity(viewIntent);
	} catch (ActivityNotFoundException e) {
	}
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	return false;
    }
}
