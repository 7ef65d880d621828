/*
 * Mutable box around one reqIShareCheckUpdate, so a callee can return it through a parameter.
 */
package iShare;

final public class reqIShareCheckUpdateHolder
{
    public reqIShareCheckUpdate value;

    public reqIShareCheckUpdateHolder()
    {
    }

    public reqIShareCheckUpdateHolder(reqIShareCheckUpdate value)
    {
        this.value = value;
    }
}
