package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

/**
 * Same as the alarm listener, for the voice-call toggle: warns only while checked, and false keeps
 * default handling.
 */
public final class VoiceCallToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle toggle;
	
	public VoiceCallToggleClickListener(ActConfigurationToggle host)
	{
		toggle = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getVoiceCallToggle(toggle).isChecked()) {
			ActConfigurationToggle.showWarning(toggle);
		}

		return false;
	}
}
