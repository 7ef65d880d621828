package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserMsgHolder
{
    public reqUserMsgHolder()
    {
    }

    public reqUserMsgHolder(reqUserMsg value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserMsg value;
}
