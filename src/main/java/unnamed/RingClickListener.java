package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Any click on the attached view closes the dialog activity (ring, volume or brightness), with
 * no other effect.
 */
public final class RingClickListener implements View.OnClickListener {
	private Activity ring;
	
	public RingClickListener(Activity host)
	{
		ring = host;
	}
	
	@Override
	public final void onClick(View view)
	{
		ring.finish();
	}
}
