/*
 * Holds one replaceable reference to a getAllStateNumReq in value, null after the no-arg
 * constructor.
 */
package iShare;

public final class getAllStateNumReqHolder
{

    public getAllStateNumReqHolder()
    {
    }

    public getAllStateNumReqHolder(getAllStateNumReq getallstatenumreq)
    {
        value = getallstatenumreq;
    }

    public getAllStateNumReq value;
}
