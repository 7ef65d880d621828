/*
 * Lets a callee supply a scenicreqUnexists through the public value field.
 */
package ralsaRix;

public final class scenicreqUnexistsHolder {


    public scenicreqUnexists value;

    public scenicreqUnexistsHolder()
    {
    }

    public scenicreqUnexistsHolder(scenicreqUnexists value)
    {
        this.value = value;
    }
}
