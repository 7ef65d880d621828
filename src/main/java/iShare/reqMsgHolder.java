/*
 * Mutable box around one reqMsg, so it can be passed back through a parameter.
 */
package iShare;

final public class reqMsgHolder
{
    public reqMsg value;

    public reqMsgHolder()
    {
    }

    public reqMsgHolder(reqMsg value)
    {
        this.value = value;
    }
}
