/*
 * Mutable box holding one regions_by_state_info in a public field, settable after construction.
 */
package iShare;

public final class regions_by_state_infoHolder
{
  public regions_by_state_infoHolder()
  {
  }
  
  public regions_by_state_infoHolder(regions_by_state_info value)
  {
    this.value = value;
  }

  public regions_by_state_info value;
}
