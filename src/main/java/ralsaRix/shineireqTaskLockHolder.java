package ralsaRix;

/**
 * Mutable box so a call can hand back a shineireqTaskLock through an argument.
 */
public final class shineireqTaskLockHolder {
    public shineireqTaskLock value;

    public shineireqTaskLockHolder() {
    }

    public shineireqTaskLockHolder(shineireqTaskLock _v) {
        this.value = _v;
    }
}
