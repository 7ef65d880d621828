/*
 * Wraps one taskAccept_Req in a public, replaceable field; value starts null unless given to the
 * constructor.
 */
package iShare;

public final class taskAccept_ReqHolder {
    public taskAccept_Req value;
    public taskAccept_ReqHolder()
    {
    }

    public taskAccept_ReqHolder(taskAccept_Req value)
    {
        this.value = value;
    }
}
