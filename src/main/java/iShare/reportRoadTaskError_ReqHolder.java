/*
 * Mutable box around one reportRoadTaskError_Req, so a callee can hand back a request through a
 * parameter.
 */
package iShare;

final public class reportRoadTaskError_ReqHolder
{
    public reportRoadTaskError_Req value;

    public reportRoadTaskError_ReqHolder()
    {
    }

    public reportRoadTaskError_ReqHolder(reportRoadTaskError_Req value)
    {
        this.value = value;
    }
}
