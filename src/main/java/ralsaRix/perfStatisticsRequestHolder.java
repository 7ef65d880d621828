/*
 * Keeps one perfStatisticsRequest in a mutable field so a callee can pass a struct back to its
 * caller.
 */
package ralsaRix;

public final class perfStatisticsRequestHolder
{

    public perfStatisticsRequest value;

    public perfStatisticsRequestHolder()
    {

    }

    public perfStatisticsRequestHolder(perfStatisticsRequest value)
    {
        this.value = value;
    }

}
