/*
 * Holds one poireqOrderInfo reference in a public field that a callee can replace.
 */
package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderInfoHolder
{

    public poireqOrderInfoHolder()
    {
    	value = null ;
    }

	public poireqOrderInfoHolder(poireqOrderInfo value)
	{
		this.value = value ;
	}

    public poireqOrderInfo value;
}
