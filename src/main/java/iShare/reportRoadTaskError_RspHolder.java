/*
 * Mutable box around one reportRoadTaskError_Rsp, so a callee can hand back a response through a
 * parameter.
 */
package iShare;

final public class reportRoadTaskError_RspHolder
{
    public reportRoadTaskError_Rsp value;

    public reportRoadTaskError_RspHolder()
    {
    }

    public reportRoadTaskError_RspHolder(reportRoadTaskError_Rsp value)
    {
        this.value = value;
    }
}
