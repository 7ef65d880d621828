/*
 * Wraps a single roadrsqTaskByLocation in a public mutable field that stays null unless the
 * constructor is given a value.
 */
package ralsaRix;

public final class roadrsqTaskByLocationHolder
{
    public roadrsqTaskByLocation value;

    public roadrsqTaskByLocationHolder()
    {
    }

    public roadrsqTaskByLocationHolder(roadrsqTaskByLocation value)
    {
        this.value = value;
    }
}
