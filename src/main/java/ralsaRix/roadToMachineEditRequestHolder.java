package ralsaRix;

/**
 * Mutable box, so a callee can hand back a roadToMachineEditRequest through value.
 */
public final class roadToMachineEditRequestHolder
{

    public roadToMachineEditRequestHolder()
    {
    }

    public roadToMachineEditRequestHolder(roadToMachineEditRequest roadtomachineeditrequest)
    {
        value = roadtomachineeditrequest;
    }

    public roadToMachineEditRequest value;
}
