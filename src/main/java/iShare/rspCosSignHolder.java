/*
 * Holds one rspCosSign in a public value field, null after the no-argument constructor.
 */
package iShare;

public final class rspCosSignHolder
{
    public rspCosSign value;

    public rspCosSignHolder()
    {
    }

    public rspCosSignHolder(rspCosSign value)
    {
        this.value = value;
    }
}
