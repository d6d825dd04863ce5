package unnamed;

import de.prinovan.sliderwidget.ActChangeVolume;

/**
 * Waits 750 ms, then reports the volume with the "KEYS" label and closes the volume activity. An
 * interrupt skips both.
 */
public final class VolumeRestartThread extends Thread {
	private ActChangeVolume volume;

	public VolumeRestartThread (ActChangeVolume host)
	{
		volume = host;
	}

	@Override
	public final void run() {

		try {

			synchronized (this) {
				wait(750);

				ActChangeVolume.getTracker(volume).sendEvent("wgt_" + SliderConstants.streamNames[ActChangeVolume.getCategory(volume)], "KEYS", "" + ActChangeVolume.getVolume(volume), 1L);
				ActChangeVolume.closeActivity(volume);
			}
		} catch (InterruptedException ex) {
		}
	}
}
