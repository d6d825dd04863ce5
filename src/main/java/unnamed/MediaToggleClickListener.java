/*
 * Shows the activity's warning on a preference click when the activity's media toggle is checked;
 * the passed preference is not read.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class MediaToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public MediaToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getMediaToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// Returning false leaves the click unhandled, so Android's default handling still runs.
		return false;
	}
}
