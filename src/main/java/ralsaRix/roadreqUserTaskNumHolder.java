/*
 * Mutable box for one roadreqUserTaskNum in the public value field, left null by the no-arg
 * constructor.
 */
package ralsaRix;

public final class roadreqUserTaskNumHolder
{
    public roadreqUserTaskNumHolder()
    {
        this.value = null;
    }

    public roadreqUserTaskNumHolder(roadreqUserTaskNum value)
    {
        this.value = value;
    }

    public roadreqUserTaskNum value;
}
