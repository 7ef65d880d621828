/*
 * Holds one poireqOrderSave reference in a public field that a callee can replace.
 */
package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderSaveHolder
{

    public poireqOrderSaveHolder()
    {
    	value = null ;
    }

	public poireqOrderSaveHolder(poireqOrderSave value)
	{
		this.value = value ;
	}

    public poireqOrderSave value;
}
