/*
 * Shows the activity's warning on a preference click whenever the activity's voice call toggle is
 * checked, reading that toggle from the activity, not the click.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class VoiceCallToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public VoiceCallToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getVoiceCallToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// Returning false leaves the click unhandled, so Android's default handling still runs.
		return false;
	}
}
