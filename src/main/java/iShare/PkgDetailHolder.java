/*
 * Wraps one PkgDetail in a public field that callers can read or replace.
 */
package iShare;

public final class PkgDetailHolder
{
    public PkgDetail value;

    public PkgDetailHolder()
    {
    }

    public PkgDetailHolder(PkgDetail value)
    {
        this.value = value;
    }
}
