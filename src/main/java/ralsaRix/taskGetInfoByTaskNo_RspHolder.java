/*
 * Holds a taskGetInfoByTaskNo_Rsp in value, so a reply can be returned through an argument.
 */
package ralsaRix;

/**
 * 查询指定任务号的任务详细信息
 *
 */



public final class taskGetInfoByTaskNo_RspHolder
{

	public taskGetInfoByTaskNo_RspHolder()
	{
	}

	public taskGetInfoByTaskNo_RspHolder(taskGetInfoByTaskNo_Rsp value)
	{
		this.value = value;
	}

	public taskGetInfoByTaskNo_Rsp value;
}
