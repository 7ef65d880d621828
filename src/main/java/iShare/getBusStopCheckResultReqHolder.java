/*
 * Mutable holder wrapping one getBusStopCheckResultReq, so that a callee can supply or replace it.
 */
package iShare;

public final class getBusStopCheckResultReqHolder
{
  public getBusStopCheckResultReq value;

  public getBusStopCheckResultReqHolder()
  {
  }

  public getBusStopCheckResultReqHolder(getBusStopCheckResultReq value)
  {
    this.value = value;
  }
}
