/*
 * Wraps a single mutable roadreqTaskByLocation reference in a public field that callers may
 * replace.
 */
package ralsaRix;

public final class roadreqTaskByLocationHolder
{

    public roadreqTaskByLocation value;

    public roadreqTaskByLocationHolder()
    {
    }

    public roadreqTaskByLocationHolder(roadreqTaskByLocation v)
    {
        value = v;
    }
}
