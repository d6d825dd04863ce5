package unnamed;

import android.content.DialogInterface;

import de.prinovan.sliderwidget.ActSetDialogPosition;

/**
 * OKListener for the info dialog actor in {@link ActSetDialogPosition}s popup
 *
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
	/** The specific instance of ActSetDialogPosition that contains this Listener's registered object */
	private ActSetDialogPosition activity;

	public DialogOkListener(ActSetDialogPosition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The position is saved before the configuration opens; then both the dialog and this
		// activity close.
		ActSetDialogPosition.persistPosition(activity);
		ActSetDialogPosition.openConfiguration(activity);
		dialog.cancel();
		activity.finish();
	}
}
