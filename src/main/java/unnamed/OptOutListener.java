package unnamed;

/**
 * Stand-in: exists only so OptOutNotifyTask compiles; no job uses it.
 */
interface OptOutListener {
    void onOptOutChanged(boolean optedOut);
}
