package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserLoginHolder
{
    public reqUserLoginHolder()
    {
    }

    public reqUserLoginHolder(reqUserLogin value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserLogin value;
}
