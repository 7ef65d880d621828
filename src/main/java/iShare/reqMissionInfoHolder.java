/*
 * Mutable box around one reqMissionInfo, so a callee can return it through a parameter.
 */
package iShare;

final public class reqMissionInfoHolder
{
    public reqMissionInfo value;

    public reqMissionInfoHolder()
    {
    }

    public reqMissionInfoHolder(reqMissionInfo value)
    {
        this.value = value;
    }
}
