/*
 * Holds one replaceable reference to a getActivities_Req in value, null after the no-arg
 * constructor.
 */
package iShare;

public final class getActivities_ReqHolder
{

    public getActivities_ReqHolder()
    {
    }

    public getActivities_ReqHolder(getActivities_Req getactivities_req)
    {
        value = getactivities_req;
    }

    public getActivities_Req value;
}
