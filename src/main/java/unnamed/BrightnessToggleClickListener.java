/*
 * Shows the activity's warning on a preference click whenever the activity's brightness toggle is
 * checked, reading the toggle from the activity rather than the click.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class BrightnessToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public BrightnessToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getBrightnessToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// False marks the click as unhandled, so Android's default handling continues.
		return false;
	}
}
