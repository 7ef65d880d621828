/*
 * Boxes one shineireqFinish reference in a public field, null unless given.
 */
package ralsaRix;

public final class shineireqFinishHolder {
    public shineireqFinish value;

    public shineireqFinishHolder() {
    }

    public shineireqFinishHolder(shineireqFinish _v) {
        this.value = _v;
    }
}
