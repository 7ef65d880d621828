/*
 * Boxes one rspSubmitLog reference in a reassignable public field.
 */
package ralsaRix;

public final class rspSubmitLogHolder {
    public rspSubmitLog value;

    public rspSubmitLogHolder() {
    }

    public rspSubmitLogHolder(rspSubmitLog value) {
        this.value = value;
    }
}
