/*
 * Wraps one mutable shineirsqSubmit reference so a callee can hand back a result.
 */
package ralsaRix;

public final class shineirsqSubmitHolder
{
    public shineirsqSubmit value;

    public shineirsqSubmitHolder()
    {
    }

    public shineirsqSubmitHolder(shineirsqSubmit value)
    {
        this.value = value;
    }
}
