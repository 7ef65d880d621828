/*
 * Wraps one complete_region_req in a public, mutable value field that callers can read or replace.
 */
package iShare;

public final class complete_region_reqHolder
{

    public complete_region_reqHolder()
    {
    }

    public complete_region_reqHolder(complete_region_req value)
    {
        this.value = value;
    }

    public complete_region_req value;
}
