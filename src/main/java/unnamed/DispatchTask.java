package unnamed;

import java.util.TimerTask;

final class DispatchTask extends TimerTask {
    private ConnectionManager manager;

    private DispatchTask(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    // the byte parameter only distinguishes this constructor
    DispatchTask(ConnectionManager connectionManager, byte unused) {
        this(connectionManager);
    }

    @Override
    public final void run() {
        // Defers dispatch until the timer runs this task.
        manager.dispatch();
    }
}
