/*
 * Wraps one mutable roadreqSubmit reference in a public field, so holders can replace it.
 */
package ralsaRix;

public final class roadreqSubmitHolder
{

    public roadreqSubmit value;

    public roadreqSubmitHolder()
    {
    }

    public roadreqSubmitHolder(roadreqSubmit v)
    {
        value = v;
    }
}
