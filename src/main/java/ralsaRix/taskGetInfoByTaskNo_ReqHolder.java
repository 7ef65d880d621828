/*
 * Holds one taskGetInfoByTaskNo_Req in the public value field, which stays null when the holder is
 * built without arguments.
 */
package ralsaRix;

/**
 * 查询指定任务号的任务详细信息
 *
 */




public final class taskGetInfoByTaskNo_ReqHolder
{

	public taskGetInfoByTaskNo_ReqHolder()
	{
	}

	public taskGetInfoByTaskNo_ReqHolder(taskGetInfoByTaskNo_Req value)
	{
		this.value = value;
	}

	public taskGetInfoByTaskNo_Req value;
}
