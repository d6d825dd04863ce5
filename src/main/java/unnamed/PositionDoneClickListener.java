package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActSetDialogPosition;

public final class PositionDoneClickListener implements View.OnClickListener {
	private ActSetDialogPosition position;
	
	public PositionDoneClickListener(ActSetDialogPosition host)
	{
		position = host;
	}
	
	@Override
	public final void onClick(View button)
	{
		// Saves the position before opening the configuration. Finishing afterwards takes this
		// screen off the back stack.
		ActSetDialogPosition.persistPosition(position);
		ActSetDialogPosition.openConfiguration(position);

		position.finish();
	}
}
