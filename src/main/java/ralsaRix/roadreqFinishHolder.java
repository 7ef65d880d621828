/*
 * Wraps one roadreqFinish in a public mutable value field, so a callee can return it through an
 * argument.
 */
package ralsaRix;

public final class roadreqFinishHolder
{

    public roadreqFinishHolder()
    {
    }

    public roadreqFinishHolder(roadreqFinish roadreqfinish)
    {
        value = roadreqfinish;
    }

    public roadreqFinish value;
}
