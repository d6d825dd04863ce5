/*
 * Shows the activity's warning when a preference is clicked while the activity's alarm toggle is
 * checked; the clicked preference itself is ignored.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/* TOGGLE OPTIONS CLICK LISTENERS */
public final class AlarmToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public AlarmToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getAlarmToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// Returning false leaves the click unhandled, so Android's default click handling still
		// runs.
		return false;
	}
}
