package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/* TOGGLE OPTIONS CLICK LISTENERS */
public final class AlarmToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle toggle;
	
	public AlarmToggleClickListener(ActConfigurationToggle host)
	{
		toggle = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		// The warning appears only while the alarm toggle reads as checked; unchecking shows
		// nothing.
		if (ActConfigurationToggle.getAlarmToggle(toggle).isChecked()) {
			ActConfigurationToggle.showWarning(toggle);
		}

		// Returning false leaves the preference's own click handling in effect.
		return false;
	}
}
