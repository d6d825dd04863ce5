package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Any click on the attached view closes the dialog activity (ring, volume or brightness), with
 * no other effect.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
	private Activity activity;
	
	public CloseDialogClickListener(Activity host)
	{
		activity = host;
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
