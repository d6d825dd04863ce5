/*
 * Shows a single-choice language dialog when the language preference is clicked. The rows come
 * from the languagesArray resource. Picks go to LanguageChoiceListener, which reads this object's
 * package-visible configuration field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.preference.Preference;
import android.widget.ArrayAdapter;

import de.prinovan.sliderwidget.ActConfiguration;
import de.prinovan.sliderwidget.R;

public final class ShowLanguageDialogListener implements
	Preference.OnPreferenceClickListener {
    ActConfiguration configuration;

    public ShowLanguageDialogListener(ActConfiguration activity) {
	this.configuration = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
	String[] entries = this.configuration.getResources().getStringArray(
		R.array.languagesArray);
	AlertDialog.Builder dialogBuilder;
	ArrayAdapter<String> adapter;
	DialogInterface.OnClickListener listener;
	// Below API level 11 the builder uses the default theme, because the constructor that takes a
	// theme exists only from that level. Both branches use the same row layout.
	if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
	    adapter = new ArrayAdapter<String>(this.configuration,
		    R.layout.lyt_conf_list_item_light, entries);
	    dialogBuilder = new AlertDialog.Builder(this.configuration);
	} else {
	    adapter = new ArrayAdapter<String>(this.configuration,
		    R.layout.lyt_conf_list_item_light, entries);
	    dialogBuilder = new AlertDialog.Builder(this.configuration,
		    AlertDialog.THEME_HOLO_LIGHT);
	}
	listener = new LanguageChoiceListener(this);
	dialogBuilder.setTitle(this.configuration
		.getString(R.string.pref_title_language));
	// No row starts checked (-1), so any tap is a change that reaches the listener.
	dialogBuilder.setSingleChoiceItems(adapter, -1, listener);
	dialogBuilder.create().show();
	return false;
    }
}
