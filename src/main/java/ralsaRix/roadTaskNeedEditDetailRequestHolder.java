/*
 * Wraps one roadTaskNeedEditDetailRequest in a public field, left null by the no-argument
 * constructor.
 */
package ralsaRix;

public final class roadTaskNeedEditDetailRequestHolder
{
    public roadTaskNeedEditDetailRequest value;
    
    public roadTaskNeedEditDetailRequestHolder() {
    }
    
    public roadTaskNeedEditDetailRequestHolder(final roadTaskNeedEditDetailRequest value) {
        this.value = value;
    }
}
