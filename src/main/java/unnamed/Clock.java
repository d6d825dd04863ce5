package unnamed;

/**
 * Time source of the tracker and its connection manager.
 */
interface Clock {
    long currentTime();
}
