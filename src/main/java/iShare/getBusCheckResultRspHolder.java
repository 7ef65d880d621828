package iShare;

/**
 * Holder for one getBusCheckResultRsp. value stays null unless it is given to the constructor or
 * assigned.
 */
public final class getBusCheckResultRspHolder
{
  public getBusCheckResultRsp value;

  public getBusCheckResultRspHolder()
  {
  }

  public getBusCheckResultRspHolder(getBusCheckResultRsp value)
  {
    this.value = value;
  }
}
