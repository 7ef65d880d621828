/*
 * Holds one replaceable reference to a getActivities_Rsp in value, null after the no-arg
 * constructor.
 */
package iShare;

public final class getActivities_RspHolder
{

    public getActivities_RspHolder()
    {
    }

    public getActivities_RspHolder(getActivities_Rsp getactivities_rsp)
    {
        value = getactivities_rsp;
    }

    public getActivities_Rsp value;
}
