package unnamed;

/**
 * Stand-in: exists only so ToggleDelegate compiles; no job uses it.
 */
abstract class ToggleTarget {
    boolean toggleState;

    abstract void onToggled(boolean checked, boolean toggleState);
}
