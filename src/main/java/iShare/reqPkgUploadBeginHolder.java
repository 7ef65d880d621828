/*
 * Mutable box around one reqPkgUploadBegin, so a callee can return it through a parameter.
 */
package iShare;

final public class reqPkgUploadBeginHolder
{
    public reqPkgUploadBegin value;

    public reqPkgUploadBeginHolder()
    {
    }

    public reqPkgUploadBeginHolder(reqPkgUploadBegin value)
    {
        this.value = value;
    }
}
