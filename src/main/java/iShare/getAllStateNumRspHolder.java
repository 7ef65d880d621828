/*
 * Holds one replaceable reference to a getAllStateNumRsp in value, null after the no-arg
 * constructor.
 */
package iShare;

public final class getAllStateNumRspHolder
{

    public getAllStateNumRspHolder()
    {
    }

    public getAllStateNumRspHolder(getAllStateNumRsp getallstatenumrsp)
    {
        value = getallstatenumrsp;
    }

    public getAllStateNumRsp value;
}
