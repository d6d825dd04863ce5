package unnamed;

import android.content.Intent;

import de.prinovan.sliderwidget.ActChangeRing;
import de.prinovan.sliderwidget.WaitToRing;

/**
 * Runnable that finishes {@link WaitToRing} and opens {@link ActChangeRing}
 *
 */
public final class RingLauncher implements Runnable {
	/** The specific instance of WaitToRing that contains this Listener's registered object */
	private WaitToRing waiter;

	public RingLauncher(WaitToRing waiter) {
		this.waiter = waiter;
	}

	@Override
	public void run() {
		Intent ring = new Intent(waiter, ActChangeRing.class);
		ring.putExtra("appwidget_id", WaitToRing.getAppWidgetId(waiter));
		// "linked" is added only when true; otherwise the extra is absent from the intent.
		if (WaitToRing.isLinked(waiter) == true)
			ring.putExtra("linked", WaitToRing.isLinked(waiter));
		// The waiting activity is finished before ActChangeRing starts.
		waiter.finish();
		waiter.startActivity(ring);
	}
}
