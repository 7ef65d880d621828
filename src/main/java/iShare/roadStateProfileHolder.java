/*
 * Holds one roadStateProfile in a public value field, left null unless passed to the constructor.
 */
package iShare;

public final class roadStateProfileHolder
{
    public roadStateProfile value;

    public roadStateProfileHolder()
    {
    }

    public roadStateProfileHolder(roadStateProfile value)
    {
        this.value = value;
    }
}
