package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/**
 * Same as the alarm listener, for the media toggle: warns only while checked, and false keeps
 * default handling.
 */
public final class ToggleOption5ClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle toggle;
	
	public ToggleOption5ClickListener(ActConfigurationToggle host)
	{
		toggle = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getMediaToggle(toggle).isChecked()) {
			ActConfigurationToggle.showWarning(toggle);
		}

		return false;
	}
}
