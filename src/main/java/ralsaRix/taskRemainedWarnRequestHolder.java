package ralsaRix;

/**
 * This class implements a holder for a taskRemainedWarnRequest
 * value.
 *
 */
public final class taskRemainedWarnRequestHolder
{
    public
    taskRemainedWarnRequestHolder()
    {
    }

    public
    taskRemainedWarnRequestHolder(ralsaRix.taskRemainedWarnRequest value)
    {
        this.value = value;
    }

    /**
     * Slot for passing a warning request by reference; null until assigned.
     */
    public ralsaRix.taskRemainedWarnRequest value;
}
