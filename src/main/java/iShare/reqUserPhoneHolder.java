package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserPhoneHolder
{
    public reqUserPhoneHolder()
    {
    }

    public reqUserPhoneHolder(reqUserPhone value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserPhone value;
}
