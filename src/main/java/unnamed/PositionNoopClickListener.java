/*
 * Click listener that does nothing; attaching it makes a view take clicks without any effect.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActSetDialogPosition;

public final class PositionNoopClickListener implements View.OnClickListener {
	/**
	 * The host argument is accepted and not kept.
	 */
	public PositionNoopClickListener(@SuppressWarnings("unused") ActSetDialogPosition host)
	{
	}
	
	@Override
	public final void onClick(@SuppressWarnings("unused") View button)
	{
		// consumes the click without any action
	}
}
