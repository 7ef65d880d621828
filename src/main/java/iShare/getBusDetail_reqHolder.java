/*
 * Mutable holder for one getBusDetail_req, usable as an out-parameter.
 */
package iShare;

public final class getBusDetail_reqHolder
{
  public getBusDetail_req value;

  public getBusDetail_reqHolder()
  {
  }

  public getBusDetail_reqHolder(getBusDetail_req value)
  {
    this.value = value;
  }
}
