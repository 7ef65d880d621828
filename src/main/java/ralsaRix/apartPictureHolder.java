/*
 * Mutable box for one apartPicture reference, null unless passed in.
 */
package ralsaRix;

public final class apartPictureHolder
{
    public apartPicture value;

    public apartPictureHolder()
    {
    }

    public apartPictureHolder(apartPicture value)
    {
        this.value = value;
    }
}
