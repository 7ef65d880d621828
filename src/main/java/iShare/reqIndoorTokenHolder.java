/*
 * Mutable box around one reqIndoorToken, so a callee can return it through a parameter.
 */
package iShare;

final public class reqIndoorTokenHolder
{
    public reqIndoorToken value;

    public reqIndoorTokenHolder()
    {
    }

    public reqIndoorTokenHolder(reqIndoorToken value)
    {
        this.value = value;
    }
}
