package ralsaRix;

/**
 * This class implements a holder for a taskGetSpecial_Rsp
 * value.
 *
 */
public final class taskGetSpecial_RspHolder
{
    public
    taskGetSpecial_RspHolder()
    {
    }

    public
    taskGetSpecial_RspHolder(ralsaRix.taskGetSpecial_Rsp value)
    {
        this.value = value;
    }

    /**
     * Slot for returning a special-task response; starts null.
     */
    public ralsaRix.taskGetSpecial_Rsp value;
}
