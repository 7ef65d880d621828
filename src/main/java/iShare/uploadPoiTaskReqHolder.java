/*
 * Wraps one uploadPoiTaskReq in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class uploadPoiTaskReqHolder
{
    public uploadPoiTaskReq value;

    public uploadPoiTaskReqHolder()
    {
    }

    public uploadPoiTaskReqHolder(uploadPoiTaskReq value)
    {
        this.value = value;
    }
}
