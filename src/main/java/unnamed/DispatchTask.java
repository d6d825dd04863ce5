package unnamed;

import java.util.TimerTask;

/**
 * Timer task that asks the connection manager to dispatch each time it fires.
 */
final class DispatchTask extends TimerTask {
    private ConnectionManager manager;

    DispatchTask(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void run() {
        manager.dispatch();
    }
}
