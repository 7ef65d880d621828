package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserHolder
{
    public reqUserHolder()
    {
    }

    public reqUserHolder(reqUser value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUser value;
}
