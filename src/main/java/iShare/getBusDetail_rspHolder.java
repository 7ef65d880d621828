/*
 * Mutable holder for one getBusDetail_rsp, usable as an out-parameter.
 */
package iShare;

public final class getBusDetail_rspHolder
{
  public getBusDetail_rsp value;

  public getBusDetail_rspHolder()
  {
  }

  public getBusDetail_rspHolder(getBusDetail_rsp value)
  {
    this.value = value;
  }
}
