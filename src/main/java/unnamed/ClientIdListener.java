package unnamed;

/**
 * Stand-in: exists only so ClientIdNotifyTask compiles; no job uses it.
 */
interface ClientIdListener {
    void onClientIdChanged(String clientId);
}
