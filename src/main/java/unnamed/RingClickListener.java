package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActChangeRing;

/**
 * Any click on the attached view closes the ring activity, with no other effect.
 */
public final class RingClickListener implements View.OnClickListener {
	private ActChangeRing ring;
	
	public RingClickListener(ActChangeRing host)
	{
		ring = host;
	}
	
	@Override
	public final void onClick(View view)
	{
		ActChangeRing.closeActivity(ring);
	}
}
