/*
 * Wraps one upload_region_group_req in a public, reassignable field; the no-argument constructor
 * leaves it null.
 */
package iShare;

public final class upload_region_group_reqHolder
{
    public upload_region_group_req value;

    public upload_region_group_reqHolder()
    {
    }

    public upload_region_group_reqHolder(upload_region_group_req value)
    {
        this.value = value;
    }
}
