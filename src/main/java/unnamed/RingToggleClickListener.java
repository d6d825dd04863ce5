/*
 * Shows the activity's warning on a preference click when the activity's ring toggle is checked;
 * the clicked preference itself is never read.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class RingToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public RingToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getRingToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// Returning false leaves the click unhandled, so Android's default handling still runs.
		return false;
	}
}
