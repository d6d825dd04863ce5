package unnamed;

import android.content.DialogInterface;

import de.prinovan.sliderwidget.ActSetDialogPosition;

/**
 * cancel-listener for the info dialog actor in {@link ActSetDialogPosition}s popup
 *
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
	/** The specific instance of ActSetDialogPosition that contains this Listener's registered object */
	private ActSetDialogPosition activity;

	public DialogCancelListener(ActSetDialogPosition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// This path skips persistPosition, so the dragged position is not saved, but the
		// configuration still opens.
		ActSetDialogPosition.openConfiguration(activity);
		dialog.cancel();
		activity.finish();
	}
}
