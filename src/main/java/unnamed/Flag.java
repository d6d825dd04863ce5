package unnamed;

/**
 * Stand-in: exists only so FlagEncoder compiles; no job uses it.
 */
enum Flag {
}
