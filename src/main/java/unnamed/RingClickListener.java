package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Any click on the attached view closes the dialog activity (ring, volume or brightness), with
 * no other effect.
 */
public final class RingClickListener implements View.OnClickListener {
	private Activity activity;
	
	public RingClickListener(Activity host)
	{
		activity = host;
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
