package ralsaRix;

/**
 * This class implements a holder for a taskScore
 * value.
 *
 */
public final class taskScoreHolder
{
    public
    taskScoreHolder()
    {
    }

    public
    taskScoreHolder(ralsaRix.taskScore value)
    {
        this.value = value;
    }

    /**
     * Slot for passing one score entry by reference; starts null.
     */
    public ralsaRix.taskScore value;
}
