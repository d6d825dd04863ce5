/*
 * Handles a choice in the language dialog built by ShowLanguageDialogListener, reaching the
 * activity through that parent's field. The chosen value is stored in the global shared
 * preferences. The configuration screen is then restarted and the process killed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.R;

final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    private ShowLanguageDialogListener parent;

    LanguageChoiceListener(ShowLanguageDialogListener parent) {
	this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	String[] values = this.parent.configuration.getResources()
		.getStringArray(R.array.languagesList);
	// The row index picked from languagesArray indexes languagesList, so both arrays must list the
	// languages in the same order.
	String value = values[which];
	SharedPreferences.Editor prefsEditor = this.parent.configuration
		.getSharedPreferences(
			this.parent.configuration
				.getString(R.string._sh_pref_global),
			Context.MODE_PRIVATE).edit();
	// The value "auto" turns the custom-language flag off and leaves the stored locale as it was.
	// Any other value turns the flag on and is stored as the locale.
	if (value.equals("auto")) {
	    prefsEditor.putBoolean(this.parent.configuration
		    .getString(R.string._sh_pref_name_cst_language), false);
	} else {
	    prefsEditor.putBoolean(this.parent.configuration
		    .getString(R.string._sh_pref_name_cst_language), true);
	    prefsEditor.putString(
		    this.parent.configuration
			    .getString(R.string._sh_pref_name_locale), value);
	}
	// commit writes synchronously, so the values are saved before the process is killed below.
	prefsEditor.commit();
	dialog.cancel();
	// Restart the app so the chosen locale is applied
	Intent intent = new Intent(this.parent.configuration,
		ActConfiguration.class);
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	this.parent.configuration.startActivity(intent);
	Process.killProcess(Process.myPid());
    }
}
