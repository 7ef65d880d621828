/*
 * Wraps one mutable roadreqRule reference in a public field, so whoever holds the holder can swap
 * the struct.
 */
package ralsaRix;

public final class roadreqRuleHolder
{

    public roadreqRule value;

    public roadreqRuleHolder()
    {
    }

    public roadreqRuleHolder(roadreqRule v)
    {
        value = v;
    }
}
