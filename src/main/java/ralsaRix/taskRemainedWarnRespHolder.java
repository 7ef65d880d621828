package ralsaRix;

/**
 * This class implements a holder for a taskRemainedWarnResp
 * value.
 *
 */
public final class taskRemainedWarnRespHolder
{
    public
    taskRemainedWarnRespHolder()
    {
    }

    public
    taskRemainedWarnRespHolder(ralsaRix.taskRemainedWarnResp value)
    {
        this.value = value;
    }

    /**
     * Slot for returning a warning response; null until assigned.
     */
    public ralsaRix.taskRemainedWarnResp value;
}
