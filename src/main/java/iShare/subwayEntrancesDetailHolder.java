/*
 * Wraps one subwayEntrancesDetail in a public, replaceable field; value starts null unless given
 * to the constructor.
 */
package iShare;

public final class subwayEntrancesDetailHolder {
    public subwayEntrancesDetail value;
    public subwayEntrancesDetailHolder()
    {
    }

    public subwayEntrancesDetailHolder(subwayEntrancesDetail value)
    {
        this.value = value;
    }
}
