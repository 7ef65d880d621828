package ralsaRix;

/**
 * This class implements a holder for a taskGetSpecial_OrderBriefInfo
 * value.
 *
 */
public final class taskGetSpecial_OrderBriefInfoHolder
{
    public
    taskGetSpecial_OrderBriefInfoHolder()
    {
    }

    public
    taskGetSpecial_OrderBriefInfoHolder(ralsaRix.taskGetSpecial_OrderBriefInfo value)
    {
        this.value = value;
    }

    /**
     * Slot for passing one order summary by reference; null until assigned.
     */
    public ralsaRix.taskGetSpecial_OrderBriefInfo value;
}
