/*
 * Holds one poireqOrderAppealRecords reference in a public field that a callee can replace.
 */
package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderAppealRecordsHolder
{

    public poireqOrderAppealRecordsHolder()
    {
    	value = null ;
    }

	public poireqOrderAppealRecordsHolder(poireqOrderAppealRecords value)
	{
		this.value = value ;
	}

    public poireqOrderAppealRecords value;
}
