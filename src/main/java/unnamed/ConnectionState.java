package unnamed;

/**
 * InactivityTask checks CONNECTED_SERVICE and ConnectTimeoutTask checks CONNECTING.
 */
enum ConnectionState {
    /**
     * Connection in progress
     */
    CONNECTING,
    /**
     * Connected to remote service
     */
    CONNECTED_SERVICE,
    /**
     * Connected locally
     */
    CONNECTED_LOCAL,
    /**
     * Blocked
     */
    BLOCKED,
    /**
     * Waiting for connection.
     */
    PENDING_CONNECTION,
    /**
     * Waiting for disconnect.
     */
    PENDING_DISCONNECT,
    /**
     * Disconnected
     */
    DISCONNECTED;

    /**
     * Returns a copy of the array of constants of this enum type.
     */
    public static ConnectionState[] copyValues() {
        // Callers get their own array, so changing it leaves the constants untouched.
        return values().clone();
    }
}
