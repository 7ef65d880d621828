/*
 * Wraps one finish_upload_pkg_req in a public, mutable value field that callers can read or
 * replace.
 */
package iShare;

public final class finish_upload_pkg_reqHolder
{

    public finish_upload_pkg_reqHolder()
    {
    }

    public finish_upload_pkg_req value;

    public finish_upload_pkg_reqHolder(finish_upload_pkg_req value)
    {
        this.value = value;
    }
}
