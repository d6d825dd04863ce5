package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import de.prinovan.sliderwidget.R;

/**
 * The app's analytics state. Its tasks run one after another on one background thread.
 */
final class Tracker implements Host {
    // A full bucket allows this many hits at once; one more is allowed every TOKEN_MILLIS.
    private static final double MAX_TOKENS = 20;
    private static final long TOKEN_MILLIS = 2000;

    final Context context;
    final Clock clock = new SystemTimeClock(this);
    final FieldRegistry registry = new FieldRegistry();
    final ConnectionManager dispatcher;
    final String clientId;
    // Percent of the hits sent; passed to the service with each hit.
    final double sampleRate = 100;
    // Fields every hit gets unless it holds them itself.
    final Map<String, String> defaults = new HashMap<String, String>();
    // Experiment id to variant, and custom dimension index to value; sent with every hit.
    final Map<String, String> experiments = new HashMap<String, String>();
    final Map<String, String> customDimensions = new HashMap<String, String>();
    boolean optedOut;
    String campaign;
    private double tokens = MAX_TOKENS;
    private long lastRefill;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Analytics");
            thread.setDaemon(true);
            return thread;
        }
    });

    Tracker(Context context) {
        this.context = context;
        dispatcher = new ConnectionManager(context.getString(R.string.__analytics_url), clock);
        // OptOutTask writes this file.
        optedOut = context.getFileStreamPath("gaOptOut").exists();
        SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", id).commit();
        }
        clientId = id;
        defaults.put("appId", context.getPackageName());
        lastRefill = clock.currentTime();
    }

    void queue(Runnable task) {
        worker.execute(task);
    }

    /**
     * Takes a token for the hit; without one the hit is over the throttle.
     */
    static boolean isThrottled(Tracker tracker, Map<String, String> params) {
        long now = tracker.clock.currentTime();
        tracker.tokens = Math.min(MAX_TOKENS, tracker.tokens + (now - tracker.lastRefill) / (double) TOKEN_MILLIS);
        tracker.lastRefill = now;
        if (tracker.tokens < 1) {
            Logger.debug("Too many hits, hit dropped");
            return true;
        }
        tracker.tokens--;
        return false;
    }

    static void setCampaignData(Tracker tracker, String campaign) {
        tracker.campaign = campaign;
    }

    static void applyDefaults(Tracker tracker, Map<String, String> params) {
        Iterator<Entry<String, String>> it = tracker.defaults.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    static void applyExperiments(Tracker tracker, Map<String, String> params) {
        putPrefixed("experiment*", tracker.experiments, params);
    }

    static void applyCustomDimensions(Tracker tracker, Map<String, String> params) {
        putPrefixed("dimension*", tracker.customDimensions, params);
    }

    private static void putPrefixed(String prefix, Map<String, String> values, Map<String, String> params) {
        for (Entry<String, String> entry : values.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
    }

    /**
     * Milliseconds from the hit's "hitTime" until now.
     */
    static long computeQueueTime(Tracker tracker, Map<String, String> params) {
        return tracker.clock.currentTime() - Long.parseLong(params.get("hitTime"));
    }
}
