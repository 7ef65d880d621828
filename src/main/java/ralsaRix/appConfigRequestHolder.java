/*
 * Box holding one mutable appConfigRequest reference; null until set.
 */
package ralsaRix;

public final class appConfigRequestHolder
{
    public appConfigRequest value;

    public appConfigRequestHolder()
    {
    }

    public appConfigRequestHolder(appConfigRequest initValue)
    {
        value = initValue;
    }
}
