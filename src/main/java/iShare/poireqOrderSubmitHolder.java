/*
 * Wraps one poireqOrderSubmit in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqOrderSubmitHolder
{

    public poireqOrderSubmitHolder()
    {
    }

    public poireqOrderSubmitHolder(poireqOrderSubmit value)
    {
        this.value = value;
    }

    public poireqOrderSubmit value;
}
