/*
 * Mutable box around one getBusCheckResultReq, letting a callee hand back a replacement.
 */
package iShare;

public final class getBusCheckResultReqHolder
{
  public getBusCheckResultReq value;

  public getBusCheckResultReqHolder()
  {
  }

  public getBusCheckResultReqHolder(getBusCheckResultReq value)
  {
    this.value = value;
  }
}
