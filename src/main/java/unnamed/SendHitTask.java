/*
 * Builds one hit from a parameter map and hands it to the tracker's dispatcher. run first stamps
 * the map with the clientId, then drops the hit if the tracker is opted out or isThrottled says
 * so. Otherwise it attaches any pending campaign and lets the Tracker helpers add defaults,
 * experiments and custom dimensions. Each entry is then translated through the FieldRegistry
 * mappings into outgoing keys and passed on with the hit time, the computed queue time and the
 * sample rate.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

final class SendHitTask implements Runnable {
    private Tracker tracker;
    private Map<String, String> params;
    private long hitTime;

    SendHitTask(Tracker tracker, Map<String, String> params, long hitTime) {
        this.tracker = tracker;
        this.params = params;
        this.hitTime = hitTime;
    }

    @Override
    public final void run() {
        // The caller's map is changed in place, and this happens even for hits that are then
        // dropped.
        this.params.put("clientId", this.tracker.clientId);
        if (this.tracker.optedOut || Tracker.isThrottled(this.tracker, this.params)) {
        } else {
            if (!TextUtils.isEmpty(this.tracker.campaign)) {
                this.params.put("campaign", this.tracker.campaign);
                Tracker.setCampaignData(this.tracker, null);
            }
            Tracker.applyDefaults(this.tracker, this.params);
            Tracker.applyExperiments(this.tracker, this.params);
            Tracker.applyCustomDimensions(this.tracker, this.params);
            FieldRegistry fieldRegistry = this.tracker.registry;
            Map<String, String> mapped = new HashMap<String, String>();
            Iterator<Entry<String, String>> it = this.params.entrySet().iterator();
            while (it.hasNext()) {
                FieldMapping fieldMapping;
                Entry<String, String> entry = it.next();
                String key = entry.getKey();
                // keys prefixed with "&" are passed through unchanged
                if (key.startsWith("&")) {
                    fieldMapping = new FieldMapping(key.substring(1), null, null);
                } else {
                    if (key.contains("*")) {
                        // A "*" suffix is cut only for the registry lookup, so "item*3" looks up
                        // "item" while mapKey still receives "item*3".
                        key = key.substring(0, key.indexOf("*"));
                    }
                    fieldMapping = fieldRegistry.fieldMappings.get(key);
                }
                // Entries with no registered mapping, or for which mapKey returns null, are left
                // out.
                if (fieldMapping != null) {
                    String mapKey = fieldMapping.mapKey(entry.getKey());
                    if (mapKey != null) {
                        String value = entry.getValue();
                        if (fieldMapping.transform != null) {
                            value = fieldMapping.transform.transform(value);
                        }
                        // Null values and values equal to the mapping's default are not sent.
                        if (!(value == null || value.equals(fieldMapping.defaultValue))) {
                            mapped.put(mapKey, value);
                        }
                    }
                }
            }
            // The queue time is computed from the enriched original params, not from the mapped
            // ones.
            this.tracker.dispatcher.dispatch(mapped, this.hitTime, Tracker.computeQueueTime(this.tracker, this.params), this.tracker.sampleRate);
        }
    }
}
