package unnamed;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {
    private ConnectionManager manager;

    private ConnectTimeoutTask(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    // the byte parameter only distinguishes this constructor
    ConnectTimeoutTask(ConnectionManager connectionManager, byte unused) {
        this(connectionManager);
    }

    @Override
    public final void run() {
        // A late timer after connecting or disconnecting does nothing.
        if (manager.state == ConnectionState.CONNECTING) {
            manager.onConnectTimeout();
        }
    }
}
