/*
 * After a wait of up to 750 ms, reports the ring volume plus one to the tracker under "KEYS" and
 * closes the ring activity; an interrupt skips both steps.
 */
package unnamed;

import de.prinovan.sliderwidget.ActChangeRing;

public final class RingKeysDelayThread extends Thread {
	private ActChangeRing ring;
	
	public RingKeysDelayThread (ActChangeRing host)
	{
		ring = host;
	}
	
	@Override
	public final void run() {
		
		try {
			
			synchronized (this) {
				wait(750);
				
				ActChangeRing.getTracker(ring).sendEvent("wgt_ring", "KEYS", "" + (ActChangeRing.getRingVolume(ring)+1), 1L);
				ActChangeRing.closeActivity(ring);
			}
		} catch (InterruptedException ex) {
		}
	}
}
