/*
 * Wraps a single public, mutable roadOrderDetailPic reference; the no-argument constructor leaves
 * it null.
 */
package ralsaRix;

public final class roadOrderDetailPicHolder {
    public roadOrderDetailPic value;

    public roadOrderDetailPicHolder() {
    }

    public roadOrderDetailPicHolder(roadOrderDetailPic value) {
        this.value = value;
    }
}
