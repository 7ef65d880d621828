/*
 * Wraps one subwayEntrancesInfoExt in a public, replaceable field; value starts null unless given
 * to the constructor.
 */
package iShare;

public final class subwayEntrancesInfoExtHolder {
    public subwayEntrancesInfoExt value;
    public subwayEntrancesInfoExtHolder()
    {
    }

    public subwayEntrancesInfoExtHolder(subwayEntrancesInfoExt value)
    {
        this.value = value;
    }
}
