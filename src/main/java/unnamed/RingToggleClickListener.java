package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/**
 * Same as the alarm listener, for the ring toggle: warns only while checked, and false keeps
 * default handling.
 */
public final class RingToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle toggle;
	
	public RingToggleClickListener(ActConfigurationToggle host)
	{
		toggle = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getRingToggle(toggle).isChecked()) {
			ActConfigurationToggle.showWarning(toggle);
		}

		return false;
	}
}
