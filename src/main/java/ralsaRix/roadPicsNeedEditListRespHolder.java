/*
 * Wraps one roadPicsNeedEditListResp in a public field, left null by the no-argument constructor.
 */
package ralsaRix;

public final class roadPicsNeedEditListRespHolder
{
    public roadPicsNeedEditListResp value;
    
    public roadPicsNeedEditListRespHolder() {
    }
    
    public roadPicsNeedEditListRespHolder(final roadPicsNeedEditListResp value) {
        this.value = value;
    }
}
