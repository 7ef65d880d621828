/*
 * Boxes one rspMissionInfo reference in a reassignable public field.
 */
package ralsaRix;

public final class rspMissionInfoHolder {
    public rspMissionInfo value;

    public rspMissionInfoHolder() {
    }

    public rspMissionInfoHolder(rspMissionInfo value) {
        this.value = value;
    }
}
