package unnamed;

/**
 * Target that ToggleDelegate forwards to; nothing in the app extends it.
 */
abstract class ToggleTarget {
    boolean toggleState;

    abstract void onToggled(boolean checked, boolean toggleState);
}
