/*
 * Wraps a single public, mutable roadPicsNeedEditListRequest reference; the no-argument
 * constructor leaves it null.
 */
package ralsaRix;

public final class roadPicsNeedEditListRequestHolder {
    public roadPicsNeedEditListRequest value;

    public roadPicsNeedEditListRequestHolder() {
    }

    public roadPicsNeedEditListRequestHolder(roadPicsNeedEditListRequest value) {
        this.value = value;
    }
}
