/*
 * Shows the activity's warning on a preference click while the activity's notification toggle is
 * checked; the toggle is looked up, not taken from the click.
 */
package unnamed;

import android.preference.Preference;

import de.prinovan.sliderwidget.ActConfigurationToggle;

public final class NotificationToggleClickListener implements Preference.OnPreferenceClickListener {
	private ActConfigurationToggle activity;
	
	public NotificationToggleClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference pref)
	{
		if (ActConfigurationToggle.getNotificationToggle(activity).isChecked()) {
			ActConfigurationToggle.showWarning(activity);
		}

		// False marks the click as unhandled, so Android's default handling continues.
		return false;
	}
}
