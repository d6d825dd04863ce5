/*
 * A single shared count of started activities: activityStart and activityStop only forward to
 * register and unregister, and the count decides when pending hits are flushed.
 */
package unnamed;

import android.app.Activity;

/**
 * Counts the started screens; when the last one stops, the pending hits are sent.
 */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private int started;

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        started++;
    }

    public void unregister(Activity activity) {
        started--;
        // Only the step from one to zero flushes; the activity is used just to reach the Analytics
        // instance.
        if (started == 0) {
            Tracker tracker = Analytics.getInstance(activity).tracker;
            tracker.queue(new FlushTask(tracker));
        }
    }

    public void activityStart(Activity activity) {
        register(activity);
    }

    public void activityStop(Activity activity) {
        unregister(activity);
    }
}
