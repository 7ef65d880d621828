/*
 * Wraps one uploadBusTaskReq in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class uploadBusTaskReqHolder
{
    public uploadBusTaskReq value;

    public uploadBusTaskReqHolder()
    {
    }

    public uploadBusTaskReqHolder(uploadBusTaskReq value)
    {
        this.value = value;
    }
}
