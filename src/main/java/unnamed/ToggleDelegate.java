/*
 * Forwards a checked value to its target's onToggled, together with the target's current
 * toggleState.
 */
package unnamed;

class ToggleDelegate {

    final ToggleTarget target;

    ToggleDelegate(ToggleTarget target) {
        this.target = target;
    }

    public void setToggled(boolean checked) {
        target.onToggled(checked, target.toggleState);
    }
}
