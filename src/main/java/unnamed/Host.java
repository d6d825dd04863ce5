package unnamed;

/**
 * The object a SystemTimeClock is created for; the clock uses none of its members.
 */
interface Host {
}
