/*
 * Wraps one poiUserStatAndRankingReq in a public field so callers can read or replace it.
 */
package ralsaRix;

public final class poiUserStatAndRankingReqHolder
{
    public poiUserStatAndRankingReq value;

    public poiUserStatAndRankingReqHolder()
    {
    }

    public poiUserStatAndRankingReqHolder(poiUserStatAndRankingReq value)
    {
        this.value = value;
    }
}
