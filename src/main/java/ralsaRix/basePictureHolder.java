/*
 * Box holding one mutable basePicture reference; null until set.
 */
package ralsaRix;

public final class basePictureHolder
{
    public basePicture value;

    public basePictureHolder()
    {
    }

    public basePictureHolder(basePicture initValue)
    {
        value = initValue;
    }
}
