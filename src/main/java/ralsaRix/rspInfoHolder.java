/*
 * Boxes one rspInfo reference in a reassignable public field.
 */
package ralsaRix;

public final class rspInfoHolder {
    public rspInfo value;

    public rspInfoHolder() {
    }

    public rspInfoHolder(rspInfo value) {
        this.value = value;
    }
}
