/*
 * Wraps one uploadPoiTaskRsp in a public, reassignable field; the no-argument constructor leaves
 * it null.
 */
package iShare;

public final class uploadPoiTaskRspHolder
{
    public uploadPoiTaskRsp value;

    public uploadPoiTaskRspHolder()
    {
    }

    public uploadPoiTaskRspHolder(uploadPoiTaskRsp value)
    {
        this.value = value;
    }
}
