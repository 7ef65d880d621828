package ralsaRix;

/**
 * This class implements a holder for a taskGetListByUser_Rsp
 * value.
 *
 */
public final class taskGetListByUser_RspHolder
{
    public
    taskGetListByUser_RspHolder()
    {
    }

    public
    taskGetListByUser_RspHolder(ralsaRix.taskGetListByUser_Rsp value)
    {
        this.value = value;
    }

    /**
     * Slot for handing a list response back through a parameter; null after the no-argument
     * constructor.
     */
    public ralsaRix.taskGetListByUser_Rsp value;
}
