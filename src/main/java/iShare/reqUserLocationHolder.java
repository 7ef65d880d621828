package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserLocationHolder
{
    public reqUserLocationHolder()
    {
    }

    public reqUserLocationHolder(reqUserLocation value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserLocation value;
}
