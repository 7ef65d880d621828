/*
 * Holds one poirsqOrderSaveOrSubmit reference in a public mutable value field, null until set.
 */
package ralsaRix;

public final class poirsqOrderSaveOrSubmitHolder
{
    public poirsqOrderSaveOrSubmitHolder()
    {
    }
    
    public poirsqOrderSaveOrSubmitHolder(poirsqOrderSaveOrSubmit value)
    {
        this.value = value;
    }
    
    public poirsqOrderSaveOrSubmit value;
}
