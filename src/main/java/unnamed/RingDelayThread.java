/*
 * Waits up to 500 ms on its own monitor, then closes the ring activity; an interrupt during the
 * wait skips the close.
 */
package unnamed;

import de.prinovan.sliderwidget.ActChangeRing;

public final class RingDelayThread extends Thread {
	private ActChangeRing ring;
	
	public RingDelayThread (ActChangeRing host)
	{
		super();
		ring = host;
	}
	
	@Override
	public final void run() {
		try {

			synchronized (this) {
				wait(500);
				
				ActChangeRing.closeActivity(ring);
			}
		} catch (InterruptedException ex) {
		}
	}
}
