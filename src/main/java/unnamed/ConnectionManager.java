/*
 * Holds parsed hits and sends them over HTTP on a daemon timer thread. dispatch(map, ...) stamps
 * queueTime and sampleRate, adds the hit and calls flush, which schedules a DispatchTask and, from
 * DISCONNECTED, a ConnectTimeoutTask. The sending loop removes each hit only after it went out,
 * and its first success moves to CONNECTED_SERVICE and schedules an InactivityTask.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps the pending hits and sends them, one HTTP POST each, to the collection service. Sending
 * and the timeouts run on the timer's thread.
 */
final class ConnectionManager {
    /**
     * A concurrent queue lets hits be added while the timer thread peeks and removes them.
     */
    final Queue<ParsedHit> pending = new ConcurrentLinkedQueue<ParsedHit>();
    final Timer timer = new Timer("AnalyticsDispatch", true);
    final Clock clock;
    /**
     * Milliseconds, as is connectTimeout: 30000 is 30 seconds.
     */
    final long inactivityTimeout = 30000;
    private final long connectTimeout = 5000;
    private final String url;
    /**
     * volatile because flush, the timeout tasks and the sending loop may change state from
     * different threads.
     */
    volatile ConnectionState state = ConnectionState.DISCONNECTED;
    volatile long lastActivityTime;

    ConnectionManager(String url, Clock clock) {
        this.url = url;
        this.clock = clock;
    }

    void dispatch(Map<String, String> hit, long hitTime, long queueTime, double sampleRate) {
        hit.put("queueTime", String.valueOf(queueTime));
        hit.put("sampleRate", String.valueOf(sampleRate));
        pending.add(new ParsedHit(hit, hitTime, null, null));
        flush();
    }

    /**
     * Sends the pending hits, if any. When disconnected, a connection attempt starts that is given
     * up after connectTimeout unless a hit gets through.
     */
    void flush() {
        if (pending.isEmpty()) {
            return;
        }
        if (state == ConnectionState.DISCONNECTED) {
            state = ConnectionState.CONNECTING;
            timer.schedule(new ConnectTimeoutTask(this), connectTimeout);
        }
        timer.schedule(new DispatchTask(this), 0);
    }

    void clear() {
        pending.clear();
    }

    void dispatch() {
        ParsedHit hit;
        // peek, not poll: a hit leaves the queue only after send returns, so a failed hit is tried
        // first next time and order is kept.
        while ((hit = pending.peek()) != null) {
            try {
                send(hit);
            } catch (IOException e) {
                // The hits stay pending for the next flush.
                Logger.error("Sending hits failed: " + e);
                return;
            }
            pending.remove(hit);
            lastActivityTime = clock.currentTime();
            // Only the first success after a connect schedules the inactivity task; later ones
            // just refresh lastActivityTime.
            if (state != ConnectionState.CONNECTED_SERVICE) {
                state = ConnectionState.CONNECTED_SERVICE;
                timer.schedule(new InactivityTask(this), inactivityTimeout);
            }
        }
    }

    void onConnectTimeout() {
        Logger.error("No connection to the analytics service, giving up");
        state = ConnectionState.DISCONNECTED;
    }

    void disconnect() {
        state = ConnectionState.DISCONNECTED;
    }

    private void send(ParsedHit hit) throws IOException {
        // Form-encoded body: hitTime first, then each param as key=value after '&' in the map's
        // iteration order; a label "a b" goes out as label=a+b.
        StringBuilder body = new StringBuilder("hitTime=" + hit.timestamp);
        Iterator<Entry<String, String>> it = hit.params.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            body.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Any response status is only logged; no exception means the hit counts as sent.
        Logger.debug("Hit sent, response " + connection.getResponseCode());
        connection.disconnect();
    }
}
