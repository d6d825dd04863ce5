package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The hit fields that are sent, by the key a hit holds them under.
 */
final class FieldRegistry {
    final Map<String, FieldMapping> fieldMappings = new HashMap<String, FieldMapping>();

    FieldRegistry() {
        add("hitType", "type", null);
        add("trackingId", "property", null);
        add("clientId", "client", null);
        add("appId", "app", null);
        add("category", "category", null);
        add("action", "action", null);
        // Callers pass "" for no label.
        add("label", "label", "");
        add("value", "value", null);
        add("campaign", "campaign", null);
        add("dimension", "dimension", null);
        add("experiment", "experiment", null);
    }

    private void add(String key, String name, String defaultValue) {
        fieldMappings.put(key, new FieldMapping(name, null, defaultValue));
    }
}
