package unnamed;

import android.content.Intent;

import de.prinovan.sliderwidget.ActChangeBrightness;
import de.prinovan.sliderwidget.WaitToBrightness;

/**
 * Runnable that finishes {@link WaitToBrightness} and opens {@link ActChangeBrightness}
 *
 */
public final class BrightnessLauncher implements Runnable {
	/** The specific instance of WaitToBrightness that contains this Listener's registered object */
	private WaitToBrightness waiter;

	public BrightnessLauncher(WaitToBrightness waiter) {
		this.waiter = waiter;
	}

	@Override
	public void run() {
		Intent intent = new Intent(waiter, ActChangeBrightness.class);
		// The widget id is passed on under "appwidget_id", so the opened activity targets the same
		// widget.
		intent.putExtra("appwidget_id", WaitToBrightness.getAppWidgetId(waiter));
		// The waiting activity is finished first, then ActChangeBrightness is started from it.
		waiter.finish();
		waiter.startActivity(intent);
	}
}
