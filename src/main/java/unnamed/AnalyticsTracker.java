/*
 * Builds one event hit as a string map and passes it to the shared Tracker's worker thread inside
 * a SendHitTask.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports events for one tracking id.
 */
public class AnalyticsTracker {
    private final Tracker tracker;
    private final String trackingId;

    AnalyticsTracker(Tracker tracker, String trackingId) {
        this.tracker = tracker;
        this.trackingId = trackingId;
    }

    public void sendEvent(String category, String action, String label, long value) {
        // The clock is read once, so the map's hitTime and the task's argument agree; the gap
        // until sending later becomes the queue time.
        long hitTime = tracker.clock.currentTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("hitType", "event");
        params.put("trackingId", trackingId);
        params.put("category", category);
        params.put("action", action);
        params.put("label", label);
        params.put("value", String.valueOf(value));
        params.put("hitTime", String.valueOf(hitTime));
        tracker.queue(new SendHitTask(tracker, params, hitTime));
    }
}
