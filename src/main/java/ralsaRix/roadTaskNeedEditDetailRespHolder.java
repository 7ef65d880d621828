/*
 * Wraps one roadTaskNeedEditDetailResp in a public mutable value field, so a callee can hand a
 * response back through an argument.
 */
package ralsaRix;

public final class roadTaskNeedEditDetailRespHolder
{

    public roadTaskNeedEditDetailRespHolder()
    {
    }

    public roadTaskNeedEditDetailRespHolder(roadTaskNeedEditDetailResp roadtaskneededitdetailresp)
    {
        value = roadtaskneededitdetailresp;
    }

    public roadTaskNeedEditDetailResp value;
}
