/*
 * Waits up to 750 ms on its own monitor, then closes the brightness activity through
 * ActChangeBrightness; an interrupt during the wait skips the close.
 */
package unnamed;

import de.prinovan.sliderwidget.ActChangeBrightness;

public final class BrightnessDelayThread extends Thread {
	private ActChangeBrightness activity;
	
	public BrightnessDelayThread (ActChangeBrightness host)
	{
		super();
		activity = host;
	}
	
	@Override
	public final void run() {
		try {
			synchronized (this) {
				wait(750);
				
				ActChangeBrightness.closeActivity(activity);
			}
		} catch (InterruptedException ex) {
		}
	}
}
