/*
 * Mutable box holding one accept_region_req in its public value field for callers to read or
 * replace.
 */
package iShare;

/**
* 众包播报的接收接口
*/
public final class accept_region_reqHolder
{
    public accept_region_req value;

    public accept_region_reqHolder()
    {
    }

    public accept_region_reqHolder(accept_region_req value)
    {
        this.value = value;
    }
}
