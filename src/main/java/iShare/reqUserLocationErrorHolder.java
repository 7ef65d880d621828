package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserLocationErrorHolder
{
    public reqUserLocationErrorHolder()
    {
    }

    public reqUserLocationErrorHolder(reqUserLocationError value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserLocationError value;
}
