/*
 * Mutable wrapper whose value field lets a called method hand back a new ActiveInfoRequest.
 */
package iShare;

public final class ActiveInfoRequestHolder
{
    public ActiveInfoRequestHolder()
    {
    }

    public ActiveInfoRequest value;

    public ActiveInfoRequestHolder(ActiveInfoRequest value)
    {
        this.value = value;
    }
}
