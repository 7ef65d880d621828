/*
 * Wraps one mutable shineirspRule reference so a callee can hand back a result.
 */
package ralsaRix;

public final class shineirspRuleHolder
{
    public shineirspRule value;

    public shineirspRuleHolder()
    {
    }

    public shineirspRuleHolder(shineirspRule value)
    {
        this.value = value;
    }
}
