/*
 * Wraps one complete_pkg_req in a public, mutable value field that callers can read or replace.
 */
package iShare;

public final class complete_pkg_reqHolder
{

    public complete_pkg_reqHolder()
    {
    }

    public complete_pkg_reqHolder(complete_pkg_req value)
    {
        this.value = value;
    }

    public complete_pkg_req value;
}
