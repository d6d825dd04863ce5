/*
 * Declares storing of an event map with timestamp, device id and collection, plus clear and
 * discardBefore.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

interface EventStore {

    void store(Map map, long timestamp, String deviceId, Collection event);

    void clear();

    void discardBefore(long deleteMillis);

}
