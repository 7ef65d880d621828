/*
 * Boxes one rspUserLogin in a mutable field for pass-by-reference use.
 */
package ralsaRix;

public final class rspUserLoginHolder {
    public rspUserLoginHolder() {
    }

    public rspUserLoginHolder(rspUserLogin value) {
        this.value = value;
    }

    public rspUserLogin value;
}
