/*
 * Wraps a single public, mutable roadPicsNeedDownListResp reference; the no-argument constructor
 * leaves it null.
 */
package ralsaRix;

public final class roadPicsNeedDownListRespHolder {
    public roadPicsNeedDownListResp value;

    public roadPicsNeedDownListRespHolder() {
    }

    public roadPicsNeedDownListRespHolder(roadPicsNeedDownListResp value) {
        this.value = value;
    }
}
