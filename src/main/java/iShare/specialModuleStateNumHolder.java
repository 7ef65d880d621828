/*
 * Boxes one specialModuleStateNum in a public field that callers may read or replace.
 */
package iShare;

public final class specialModuleStateNumHolder 
{
	public iShare.specialModuleStateNum value;

	public specialModuleStateNumHolder()
	{
	}

	public specialModuleStateNumHolder(iShare.specialModuleStateNum value)
	{
		this.value = value;
	}
}
