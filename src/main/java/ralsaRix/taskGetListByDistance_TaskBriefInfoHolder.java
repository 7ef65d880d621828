/*
 * Wraps one taskGetListByDistance_TaskBriefInfo in value, letting a method fill in or swap an
 * entry for its caller.
 */
package ralsaRix;

/**
 * 查询指定范围内的可接取任务列表
 *
 */






public final class taskGetListByDistance_TaskBriefInfoHolder
{

	public taskGetListByDistance_TaskBriefInfoHolder()
	{
	}

	public taskGetListByDistance_TaskBriefInfoHolder(taskGetListByDistance_TaskBriefInfo value)
	{
		this.value = value;
	}

	public taskGetListByDistance_TaskBriefInfo value;
}
