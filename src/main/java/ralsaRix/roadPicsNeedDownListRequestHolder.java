/*
 * Wraps a single public, mutable roadPicsNeedDownListRequest reference; the no-argument
 * constructor leaves it null.
 */
package ralsaRix;

public final class roadPicsNeedDownListRequestHolder {
    public roadPicsNeedDownListRequest value;

    public roadPicsNeedDownListRequestHolder() {
    }

    public roadPicsNeedDownListRequestHolder(roadPicsNeedDownListRequest value) {
        this.value = value;
    }
}
