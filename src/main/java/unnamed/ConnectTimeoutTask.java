package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls onConnectTimeout only if the manager is still CONNECTING when it fires; in
 * any other state it does nothing.
 */
final class ConnectTimeoutTask extends TimerTask {
    private ConnectionManager manager;

    ConnectTimeoutTask(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void run() {
        if (manager.state == ConnectionState.CONNECTING) {
            manager.onConnectTimeout();
        }
    }
}
