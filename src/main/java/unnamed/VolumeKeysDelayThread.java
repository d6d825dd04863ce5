package unnamed;

import de.prinovan.sliderwidget.ActChangeVolume;

/**
 * Waits 750 ms, then reports the volume with the "KEYS" label and closes the volume activity. An
 * interrupt skips both.
 */
public final class VolumeKeysDelayThread extends Thread {
	private ActChangeVolume activity;

	public VolumeKeysDelayThread (ActChangeVolume host)
	{
		activity = host;
	}

	@Override
	public final void run() {

		try {

			synchronized (this) {
				wait(750);

				ActChangeVolume.getTracker(activity).sendEvent("wgt_" + SliderConstants.streamNames[ActChangeVolume.getCategory(activity)], "KEYS", "" + ActChangeVolume.getVolume(activity), 1L);
				ActChangeVolume.closeActivity(activity);
			}
		} catch (InterruptedException ex) {
		}
	}
}
