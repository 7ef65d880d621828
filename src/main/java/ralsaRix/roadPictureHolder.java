/*
 * Wraps one roadPicture in a public field, null until set.
 */
package ralsaRix;

public final class roadPictureHolder
{
    public roadPicture value;
    
    public roadPictureHolder() {
    }
    
    public roadPictureHolder(final roadPicture value) {
        this.value = value;
    }
}
