/*
 * On click, saves the dialog position, opens the configuration screen and then finishes the
 * position activity, in that order, so the position is stored before the activity leaves.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActSetDialogPosition;

public final class PositionDoneClickListener implements View.OnClickListener {
	private ActSetDialogPosition activity;
	
	public PositionDoneClickListener(ActSetDialogPosition host)
	{
		activity = host;
	}
	
	@Override
	public final void onClick(View button)
	{
		ActSetDialogPosition.persistPosition(activity);
		ActSetDialogPosition.openConfiguration(activity);

		activity.finish();
	}
}
