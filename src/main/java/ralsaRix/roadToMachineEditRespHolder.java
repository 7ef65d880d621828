/*
 * Wraps one roadToMachineEditResp in a public mutable value field, so a callee can return it
 * through an argument.
 */
package ralsaRix;

public final class roadToMachineEditRespHolder
{

    public roadToMachineEditRespHolder()
    {
    }

    public roadToMachineEditRespHolder(roadToMachineEditResp roadtomachineeditresp)
    {
        value = roadtomachineeditresp;
    }

    public roadToMachineEditResp value;
}
