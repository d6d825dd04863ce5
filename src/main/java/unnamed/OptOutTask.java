/*
 * Applies an opt-out choice to the tracker and does nothing if the choice is unchanged. The choice
 * is kept as the presence or absence of a "gaOptOut" file in app storage, and tracker.optedOut is
 * updated to match.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class OptOutTask implements Runnable {
    private boolean optOut;
    private Tracker tracker;

    OptOutTask(Tracker tracker, boolean optOut) {
        this.tracker = tracker;
        this.optOut = optOut;
    }

    @Override
    public final void run() {
        if (this.tracker.optedOut != this.optOut) {
            if (this.optOut) {
                File optOutFile = this.tracker.context.getFileStreamPath("gaOptOut");
                try {
                    optOutFile.createNewFile();
                } catch (IOException e) {
                    Logger.error("Error creating optOut file.");
                }
                // Opting out also clears the dispatcher.
                this.tracker.dispatcher.clear();
            } else {
                this.tracker.context.deleteFile("gaOptOut");
            }
            // The flag changes even when the file could not be created.
            this.tracker.optedOut = this.optOut;
        }
    }
}
