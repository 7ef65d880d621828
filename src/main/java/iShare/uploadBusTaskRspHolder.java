/*
 * Wraps one uploadBusTaskRsp in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class uploadBusTaskRspHolder
{
    public uploadBusTaskRsp value;

    public uploadBusTaskRspHolder()
    {
    }

    public uploadBusTaskRspHolder(uploadBusTaskRsp value)
    {
        this.value = value;
    }
}
