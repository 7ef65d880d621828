/*
 * Mutable box holding one accept_pkg_rsp in its public value field.
 */
package iShare;

public final class accept_pkg_rspHolder
{
    public accept_pkg_rsp value;

    public accept_pkg_rspHolder()
    {
    }

    public accept_pkg_rspHolder(accept_pkg_rsp value)
    {
        this.value = value;
    }
}
