/*
 * Boxes one rspIShareCheckUpdate reference in a public field that callers can reassign.
 */
package ralsaRix;

public final class rspIShareCheckUpdateHolder {
    public rspIShareCheckUpdate value;

    public rspIShareCheckUpdateHolder() {
    }

    public rspIShareCheckUpdateHolder(rspIShareCheckUpdate value) {
        this.value = value;
    }
}
