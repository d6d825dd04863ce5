/*
 * Sends analytics hits through the app's Analytics singleton to a local AnalyticsCollector
 * listening on the port of the analytics URL resource, then checks what arrives. Each test clears
 * Analytics.instance, so getInstance builds a fresh one. Hits reach the collector some time after
 * they are sent, so awaitHits polls for hits whose property is UA-TEST.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    // Screens of other tests report under their own ids; only hits for this one are counted.
    private static final String ID = "UA-TEST";
    private final AnalyticsCollector collector = new AnalyticsCollector();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test starts the app's analytics afresh.
        Analytics.instance = null;
        context = RuntimeEnvironment.getApplication();
        // The port comes from the same URL the app sends to, so the collector receives the app's
        // hits.
        collector.start(new URL(context.getString(de.prinovan.sliderwidget.R.string.__analytics_url)).getPort());
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's collector.
        collector.stop();
    }

    @Test
    public void eventReachesCollector() throws Exception {
        Analytics.getInstance(context).getTracker(ID).sendEvent("pref_indicator", "show", "widget", 7L);
        Map<String, String> hit = awaitHits(1).get(0);
        assertEquals("pref_indicator", hit.get("category"));
        assertEquals("show", hit.get("action"));
        assertEquals("widget", hit.get("label"));
        // The long value arrives as its decimal text.
        assertEquals("7", hit.get("value"));
    }

    @Test
    public void optOutStopsHitsAndIsRemembered() throws Exception {
        Analytics analytics = Analytics.getInstance(context);
        analytics.setOptOut(true);
        analytics.getTracker(ID).sendEvent("c", "dropped", "before restart", 1L);
        // The opt-out is kept in a file in the app's files directory; the loop waits up to 100 ×
        // 50 ms = 5 s for it to appear.
        File file = context.getFileStreamPath("gaOptOut");
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(file.exists());
        // The app starts again and reads the opt-out back.
        Analytics.instance = null;
        analytics = Analytics.getInstance(context);
        // The new instance reads the file back and stays opted out, so this hit is dropped. After
        // opting in again only the third hit arrives, and the file is removed.
        analytics.getTracker(ID).sendEvent("c", "dropped", "after restart", 1L);
        analytics.setOptOut(false);
        analytics.getTracker(ID).sendEvent("c", "sent", "after opt-in", 1L);
        List<Map<String, String>> hits = awaitHits(1);
        assertEquals(1, hits.size());
        assertEquals("sent", hits.get(0).get("action"));
        assertFalse(file.exists());
    }

    @Test
    public void hitOverThrottleIsDropped() throws Exception {
        AnalyticsTracker tracker = Analytics.getInstance(context).getTracker(ID);
        // The throttle allows 20 hits at once.
        for (int i = 0; i <= 20; i++) {
            tracker.sendEvent("c", "a", "hit " + i, i);
        }
        // Waits for 20 hits, then sleeps 500 ms so a late 21st could arrive, and counts again. The
        // count is still 20 and the last is hit 19, so the hit over the limit was dropped.
        awaitHits(20);
        Thread.sleep(500);
        List<Map<String, String>> hits = awaitHits(20);
        assertEquals(20, hits.size());
        assertEquals("hit 19", hits.get(19).get("label"));
    }

    @Test
    public void flushWithNothingPendingStartsNoConnectionAttempt() {
        // With an empty queue, flush leaves the dispatcher DISCONNECTED.
        ConnectionManager dispatcher = Analytics.getInstance(context).tracker.dispatcher;
        dispatcher.flush();
        assertEquals(ConnectionState.DISCONNECTED, dispatcher.state);
    }

    /**
     * Polls up to 200 × 50 ms = 10 s, rebuilding the list each round, and stops once count hits
     * are there. The result may hold more than count, or fewer if time runs out. The list is a
     * synchronized list, but iterating it still needs its lock held by hand.
     */
    private List<Map<String, String>> awaitHits(int count) throws InterruptedException {
        List<Map<String, String>> hits = new ArrayList<>();
        for (int i = 0; i < 200 && hits.size() < count; i++) {
            Thread.sleep(50);
            hits.clear();
            synchronized (collector.hits) {
                for (Map<String, String> hit : collector.hits) {
                    if (ID.equals(hit.get("property"))) {
                        hits.add(hit);
                    }
                }
            }
        }
        return hits;
    }
}
