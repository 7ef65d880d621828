/*
 * Mutable box around one UploadRealTimeErrorInfo, letting code that receives the holder read or
 * replace the value it carries.
 */
package iShare;

/**
* 上报数据错误接口
*/
public final class UploadRealTimeErrorInfoHolder
{
    public UploadRealTimeErrorInfo value;

    public UploadRealTimeErrorInfoHolder()
    {
    }

    public UploadRealTimeErrorInfoHolder(UploadRealTimeErrorInfo value)
    {
        this.value = value;
    }
}
