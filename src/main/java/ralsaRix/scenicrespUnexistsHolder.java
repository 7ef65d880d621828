/*
 * Public value field lets a callee hand a scenicrespUnexists back to the caller.
 */
package ralsaRix;

public final class scenicrespUnexistsHolder {


    public scenicrespUnexists value;

    public scenicrespUnexistsHolder()
    {
    }

    public scenicrespUnexistsHolder(scenicrespUnexists value)
    {
        this.value = value;
    }
}
