/*
 * Wraps one streetInfoExt in a public field that a callee can replace; value starts null.
 */
package iShare;

public final class streetInfoExtHolder {
    public streetInfoExt value;
    public streetInfoExtHolder()
    {
    }

    public streetInfoExtHolder(streetInfoExt value)
    {
        this.value = value;
    }
}
