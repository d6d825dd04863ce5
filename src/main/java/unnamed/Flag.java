package unnamed;

/**
 * The usage flags that FlagEncoder packs; the app records none.
 */
enum Flag {
}
