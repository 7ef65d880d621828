/*
 * Mutable wrapper carrying one ActiveRecord through a parameter.
 */
package iShare;

public final class ActiveRecordHolder
{
    public ActiveRecordHolder()
    {
    }

    public ActiveRecord value;

    public ActiveRecordHolder(ActiveRecord value)
    {
        this.value = value;
    }
}
