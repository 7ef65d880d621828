/*
 * Gives a taskGetListByDistance_Rsp a mutable slot, value, for passing a reply back through a
 * parameter.
 */
package ralsaRix;

/**
 * 查询指定范围内的可接取任务列表
 *
 */




public final class taskGetListByDistance_RspHolder
{

	public taskGetListByDistance_RspHolder()
	{
	}

	public taskGetListByDistance_RspHolder(taskGetListByDistance_Rsp value)
	{
		this.value = value;
	}

	public taskGetListByDistance_Rsp value;
}
