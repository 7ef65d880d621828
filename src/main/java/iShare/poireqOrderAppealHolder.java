package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderAppealHolder
{

    /**
     * Holds one value that a call can fill or replace. It starts as null.
     */
    public poireqOrderAppealHolder()
    {
    	value = null ;
    }

	public poireqOrderAppealHolder(poireqOrderAppeal value)
	{
		this.value = value ;
	}

    public poireqOrderAppeal value;
}
