/*
 * Box with a public value that a callee may replace for the caller.
 */
package ralsaRix;

public final class rsqUserScoreHolder {


    public rsqUserScore value;

    public rsqUserScoreHolder()
    {
    }

    public rsqUserScoreHolder(rsqUserScore value)
    {
        this.value = value;
    }
}
