package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import de.prinovan.sliderwidget.ActConfiguration;

public final class OpenPlayStoreListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public OpenPlayStoreListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	ActConfiguration.getTracker(this.configuration).sendEvent("link",
		"playstore", "-", 1L);
	Intent marketIntent = new Intent(
		Intent.ACTION_VIEW,
		Uri.parse("market://details?id="
			+ "de.prinovan.sliderwidget"));
	// NO_HISTORY keeps the store screen out of the back stack, and CLEAR_WHEN_TASK_RESET removes
	// it when the task is reset.
	marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
		| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	this.configuration.finish();
	try {
	    this.configuration.startActivity(marketIntent);
	} catch (Exception e) {
	    Toast.makeText(this.configuration,
		    "it seems there is no play store installed",
		    Toast.LENGTH_LONG).show();
	}
	return false;
    }
}
