/*
 * Declares an event sink that stores event maps and can be reset, flushed and closed.
 */
package unnamed;

import java.util.List;
import java.util.Map;

interface EventSink {

    void store(Map eventMap, long timestamp, String deviceData, List interpretations);

    void reset();

    void flush();

    void close();
}
