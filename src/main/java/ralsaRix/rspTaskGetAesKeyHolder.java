/*
 * Boxes one rspTaskGetAesKey reference in a public field callers can reassign.
 */
package ralsaRix;

public final class rspTaskGetAesKeyHolder {
    public rspTaskGetAesKey value;

    public rspTaskGetAesKeyHolder() {
    }

    public rspTaskGetAesKeyHolder(rspTaskGetAesKey value) {
        this.value = value;
    }
}
