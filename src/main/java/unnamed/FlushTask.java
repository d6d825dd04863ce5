package unnamed;

/**
 * Runnable that flushes the tracker's dispatcher when run.
 */
final class FlushTask implements Runnable {
    private Tracker tracker;

    FlushTask(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.dispatcher.flush();
    }
}
