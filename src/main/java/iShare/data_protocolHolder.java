/*
 * Wraps one data_protocol in a public, mutable value field that callers can read or replace.
 */
package iShare;

public final class data_protocolHolder
{

    public data_protocolHolder()
    {
    }

    public data_protocolHolder(data_protocol value)
    {
        this.value = value;
    }

    public data_protocol value;
}
