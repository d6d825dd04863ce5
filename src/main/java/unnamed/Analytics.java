/*
 * Creates one process-wide Analytics on first use, holding a single Tracker; each AnalyticsTracker
 * handed out wraps that same Tracker, and opt-out changes are queued on it as tasks.
 */
package unnamed;

import android.content.Context;

/**
 * The app's one analytics instance; hands out trackers and keeps the opt-out.
 */
public class Analytics {
    static Analytics instance;
    final Tracker tracker;

    private Analytics(Context context) {
        tracker = new Tracker(context);
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public AnalyticsTracker getTracker(String trackingId) {
        return new AnalyticsTracker(tracker, trackingId);
    }

    public void setOptOut(boolean optOut) {
        tracker.queue(new OptOutTask(tracker, optOut));
    }
}
