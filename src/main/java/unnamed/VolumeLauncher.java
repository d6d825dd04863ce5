package unnamed;

import android.content.Intent;

import de.prinovan.sliderwidget.ActChangeVolume;
import de.prinovan.sliderwidget.WaitToVolume;

/**
 * Runnable that finishes {@link WaitToVolume} and opens {@link ActChangeVolume} for the requested category
 *
 */
public final class VolumeLauncher implements Runnable {
	/** The specific instance of WaitToVolume that contains this Listener's registered object */
	private WaitToVolume waiter;

	public VolumeLauncher(WaitToVolume waiter) {
		this.waiter = waiter;
	}

	@Override
	public void run() {
		Intent volume = new Intent(waiter, ActChangeVolume.class);
		// Category, title resource and widget id are copied under the same keys that
		// applyClickActions puts on the ActChangeVolume intent.
		volume.putExtra("category", WaitToVolume.getCategory(waiter));
		volume.putExtra("txtResource", WaitToVolume.getTxtResource(waiter));
		volume.putExtra("appwidget_id", WaitToVolume.getAppWidgetId(waiter));
		waiter.finish();
		waiter.startActivity(volume);
	}
}
