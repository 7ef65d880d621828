/*
 * Boxes one start_record_region_req in a public field that callers can read or replace.
 */
package iShare;

public final class start_record_region_reqHolder 
{
	public iShare.start_record_region_req value;

	public start_record_region_reqHolder()
	{
	}

	public start_record_region_reqHolder(iShare.start_record_region_req value)
	{
		this.value = value;
	}
}
