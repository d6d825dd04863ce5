/*
 * Shows the activity's warning on a preference click while the activity's system toggle is
 * checked; the passed preference is not used.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class SystemToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public SystemToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getSystemToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// False marks the click as unhandled, so Android's default handling continues.
		return false;
	}
}
