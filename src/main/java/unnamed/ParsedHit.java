/*
 * Holder for one hit's parameter map, timestamp, name and item list; the constructor stores the
 * given map and list references as they are.
 */
package unnamed;

import java.util.List;
import java.util.Map;

final class ParsedHit {
    final Map<String, String> params;
    final long timestamp;
    final String name;
    final List items;

    public ParsedHit(Map<String, String> params, long timestamp, String name, List items) {
        this.params = params;
        this.timestamp = timestamp;
        this.name = name;
        this.items = items;
    }
}
