/*
 * Boxes one rspRoadFirstOpen reference in a public field that callers may reassign.
 */
package ralsaRix;

public final class rspRoadFirstOpenHolder {
    public rspRoadFirstOpen value;

    public rspRoadFirstOpenHolder() {
    }

    public rspRoadFirstOpenHolder(rspRoadFirstOpen value) {
        this.value = value;
    }
}
