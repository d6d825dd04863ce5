package unnamed;

/**
 * Callback that ClientIdNotifyTask reports to; nothing in the app implements it.
 */
interface ClientIdListener {
    void onClientIdChanged(String clientId);
}
