package iShare;

/**
 * This class implements a holder for a T value.
 */
public final class reqUserGetRoadUpdateOrderInfoHolder
{
    public reqUserGetRoadUpdateOrderInfoHolder()
    {
    }

    public reqUserGetRoadUpdateOrderInfoHolder(reqUserGetRoadUpdateOrderInfo value)
    {
        this.value = value;
    }

    /**
     * Public field, left null by the no-argument constructor.
     */
    public reqUserGetRoadUpdateOrderInfo value;
}
