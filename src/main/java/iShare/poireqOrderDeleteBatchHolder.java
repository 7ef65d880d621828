/*
 * Holds one poireqOrderDeleteBatch reference in a public field that a callee can replace.
 */
package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderDeleteBatchHolder
{

    public poireqOrderDeleteBatchHolder()
    {
    	value = null ;
    }

	public poireqOrderDeleteBatchHolder(poireqOrderDeleteBatch value)
	{
		this.value = value ;
	}

    public poireqOrderDeleteBatch value;
}
