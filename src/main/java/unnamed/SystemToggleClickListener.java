package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/**
 * Same as the alarm listener, for the system toggle: warns only while checked, and false keeps
 * default handling.
 */
public final class SystemToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle toggle;
	
	public SystemToggleClickListener(ActConfigurationToggle host)
	{
		toggle = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getSystemToggle(toggle).isChecked()) {
			ActConfigurationToggle.showWarning(toggle);
		}

		return false;
	}
}
