/*
 * Mutable box holding one taskGetListByDistance_TaskBriefInfo in a public field, null until set.
 */
package iShare;

public final class taskGetListByDistance_TaskBriefInfoHolder
{
	public taskGetListByDistance_TaskBriefInfo value;

	public taskGetListByDistance_TaskBriefInfoHolder()
	{
	}

	public taskGetListByDistance_TaskBriefInfoHolder(
			taskGetListByDistance_TaskBriefInfo value)
	{
		this.value = value;
	}
}
