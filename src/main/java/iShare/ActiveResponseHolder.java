/*
 * Wraps one ActiveResponse in a public value field that stays null unless one is passed in.
 */
package iShare;

public final class ActiveResponseHolder {

    public ActiveResponse value;

    public ActiveResponseHolder()
    {
    }

    public ActiveResponseHolder(ActiveResponse value)
    {
        this.value = value;
    }
}
