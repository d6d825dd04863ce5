/*
 * Clock backed by System.currentTimeMillis; the Host argument is ignored.
 */
package unnamed;

final class SystemTimeClock implements Clock {
    SystemTimeClock(Host host) {
    }

    @Override
    public final long currentTime() {
	return System.currentTimeMillis();
    }
}
