/*
 * Holds one poiRsqUserPath in a public mutable field so it can be returned through an argument.
 */
package ralsaRix;

public final class poiRsqUserPathHolder
{

    public poiRsqUserPathHolder()
    {
    }

    public poiRsqUserPathHolder(poiRsqUserPath poirsquserpath)
    {
        value = poirsquserpath;
    }

    public poiRsqUserPath value;
}
