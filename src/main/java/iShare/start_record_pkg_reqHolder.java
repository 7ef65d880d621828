/*
 * Boxes one start_record_pkg_req in a public field callers can read or replace.
 */
package iShare;

public final class start_record_pkg_reqHolder 
{
	public iShare.start_record_pkg_req value;

	public start_record_pkg_reqHolder()
	{
	}

	public start_record_pkg_reqHolder(iShare.start_record_pkg_req value)
	{
		this.value = value;
	}
}
