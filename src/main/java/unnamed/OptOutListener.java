package unnamed;

/**
 * Callback that OptOutNotifyTask reports to; nothing in the app implements it.
 */
interface OptOutListener {
    void onOptOutChanged(boolean optedOut);
}
