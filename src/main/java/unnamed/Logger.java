/*
 * Routes analytics debug and error messages to the Android log under the single tag "Analytics".
 */
package unnamed;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static void debug(String message) {
        Log.d("Analytics", message);
    }

    static void error(String message) {
        Log.e("Analytics", message);
    }
}
