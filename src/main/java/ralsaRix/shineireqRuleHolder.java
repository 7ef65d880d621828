/*
 * Boxes one shineireqRule reference in a public field, null unless given.
 */
package ralsaRix;

public final class shineireqRuleHolder {
    public shineireqRule value;

    public shineireqRuleHolder() {
    }

    public shineireqRuleHolder(shineireqRule _v) {
        this.value = _v;
    }
}
