package unnamed;

/**
 * Runnable that passes the tracker's clientId to a ClientIdListener, reading the id when run
 * executes rather than when the task is built.
 */
final class ClientIdNotifyTask implements Runnable {
    private ClientIdListener listener;
    private Tracker tracker;

    ClientIdNotifyTask(Tracker tracker, ClientIdListener clientIdListener) {
        this.tracker = tracker;
        this.listener = clientIdListener;
    }

    @Override
    public final void run() {
        this.listener.onClientIdChanged(this.tracker.clientId);
    }
}
