/*
 * Dialog button handler that stores false under the toggle-warning key in the global preferences,
 * committing synchronously, and then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.prinovan.sliderwidget.ActConfigurationToggle;
import de.prinovan.sliderwidget.R;

public final class WarningDialogClickListener implements DialogInterface.OnClickListener {
	private ActConfigurationToggle activity;
	
	public WarningDialogClickListener(ActConfigurationToggle host)
	{
		activity = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id)
	{
		SharedPreferences globals = ActConfigurationToggle.getGlobalPrefs(activity);
		SharedPreferences.Editor globalEdit = globals.edit();

		// NEVER SHOW WARNING DIALOG AGAIN:
		globalEdit.putBoolean(activity.getString(R.string._sh_pref_name_warning_toggle), false);
		// commit writes to storage before returning, so the flag is saved before the dialog
		// closes.
		globalEdit.commit();

		dialog.cancel();
	}
}
