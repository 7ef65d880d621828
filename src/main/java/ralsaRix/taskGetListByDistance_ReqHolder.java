/*
 * Wraps one taskGetListByDistance_Req in a public value field that callers may read or replace.
 */
package ralsaRix;

/**
 * 查询指定范围内的可接取任务列表
 *
 */




public final class taskGetListByDistance_ReqHolder
{

	public taskGetListByDistance_ReqHolder()
	{
	}

	public taskGetListByDistance_ReqHolder(taskGetListByDistance_Req value)
	{
		this.value = value;
	}

	public taskGetListByDistance_Req value;
}
