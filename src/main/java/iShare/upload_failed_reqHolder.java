/*
 * Wraps one upload_failed_req in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class upload_failed_reqHolder
{
    public upload_failed_req value;

    public upload_failed_reqHolder()
    {
    }

    public upload_failed_reqHolder(upload_failed_req value)
    {
        this.value = value;
    }
}
