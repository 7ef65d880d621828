/*
 * Mutable box whose value field carries a reqTaskTrack into a call and back out.
 */
package ralsaRix;

public final class reqTaskTrackHolder {

    public reqTaskTrackHolder() {
    }

    public reqTaskTrackHolder(reqTaskTrack value) {
        this.value = value;
    }
    public reqTaskTrack value;
}
