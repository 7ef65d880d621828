/*
 * Wraps one upload_group_req in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class upload_group_reqHolder
{
    public upload_group_req value;

    public upload_group_reqHolder()
    {
    }

    public upload_group_reqHolder(upload_group_req value)
    {
        this.value = value;
    }
}
