/*
 * Runnable that reports the tracker's optedOut flag, read when it runs, to an OptOutListener.
 */
package unnamed;

final class OptOutNotifyTask implements Runnable {
    private OptOutListener listener;
    private Tracker tracker;

    OptOutNotifyTask(Tracker tracker, OptOutListener optOutListener) {
        this.tracker = tracker;
        this.listener = optOutListener;
    }

    @Override
    public final void run() {
        this.listener.onOptOutChanged(this.tracker.optedOut);
    }
}
