/*
 * Mutable box around one reqPkgUploadFailed, so a callee can hand it back through a parameter.
 */
package iShare;

final public class reqPkgUploadFailedHolder
{
    public reqPkgUploadFailed value;

    public reqPkgUploadFailedHolder()
    {
    }

    public reqPkgUploadFailedHolder(reqPkgUploadFailed value)
    {
        this.value = value;
    }
}
