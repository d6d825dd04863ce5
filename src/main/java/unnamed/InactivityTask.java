/*
 * Timer task that disconnects the manager after a quiet period and otherwise reschedules itself.
 */
package unnamed;

import java.util.TimerTask;

final class InactivityTask extends TimerTask {
    private ConnectionManager manager;

    InactivityTask(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void run() {
        // Reschedules unless the service is connected, nothing is pending and the timeout has
        // passed; e.g. with timeout 300 and last activity at 1000, it reschedules at 1300 and
        // disconnects at 1301.
        if (manager.state != ConnectionState.CONNECTED_SERVICE ||
                !manager.pending.isEmpty() ||
                manager.lastActivityTime + manager.inactivityTimeout >= manager.clock.currentTime()) {
            manager.timer.schedule(new InactivityTask(manager), manager.inactivityTimeout);
            return;
        }
        Logger.debug("Disconnecting due to inactivity");
        manager.disconnect();
    }
}
