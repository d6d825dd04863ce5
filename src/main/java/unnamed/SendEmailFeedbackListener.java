/*
 * Starts a feedback email from a preference click. It records a link event and builds a plain-text
 * body that ends in app and device details. The email is addressed to the contact address from
 * resources and offered through an app chooser. The configuration is then saved and the activity
 * finished, whether or not the chooser could start.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.R;

public final class SendEmailFeedbackListener implements
	Preference.OnPreferenceClickListener {
    private ActConfiguration configuration;

    public SendEmailFeedbackListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	ActConfiguration.getTracker(this.configuration).sendEvent("link",
		"email", "-", 1L);
	// Leave blank lines at the top so the user can type above the device info
	String bodyTemplate = "";
	for (int i = 0; i < 11; i++) {
	    bodyTemplate += "\n";
	}
	bodyTemplate += "------phone model info for debugging------";
	bodyTemplate += "\nApp version: "
		+ this.configuration.getString(R.string.__app_version);
	bodyTemplate += "\nAndroid version: " + Build.VERSION.RELEASE;
	// Build.VERSION.SDK is the API level as a string.
	bodyTemplate += "\nAndroid SDK: " + Build.VERSION.SDK;
	bodyTemplate += "\nBoard: " + Build.BOARD;
	bodyTemplate += "\nBrand: " + Build.BRAND;
	bodyTemplate += "\nDevice: " + Build.DEVICE;
	// ACTION_SEND with text/plain lets any app that accepts shared text appear in the chooser, not
	// only mail apps. EXTRA_EMAIL is passed as a String array, as that extra expects.
	final Intent emailIntent = new Intent(
		Intent.ACTION_SEND);
	emailIntent.setType("text/plain");
	emailIntent.putExtra(Intent.EXTRA_EMAIL,
		new String[] { this.configuration
			.getString(R.string.__contact_email) });
	emailIntent.putExtra(Intent.EXTRA_SUBJECT,
		this.configuration.getString(R.string.__app_name) + " "
			+ this.configuration.getString(R.string.__app_version)
			+ " ...SUBJECT...");
	emailIntent
		.putExtra(Intent.EXTRA_TEXT, bodyTemplate);
	try {
	    this.configuration.startActivity(Intent.createChooser(emailIntent,
		    "Send mail..."));
	} catch (ActivityNotFoundException ex) {
	}
	ActConfiguration.triggerSave(this.configuration);
	this.configuration.finish();
	return false;
    }
}
