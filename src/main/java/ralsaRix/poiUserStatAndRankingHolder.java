/*
 * A mutable box holding one poiUserStatAndRanking; value stays null after the no-arg constructor.
 */
package ralsaRix;

public final class poiUserStatAndRankingHolder {
    public poiUserStatAndRanking value;

    public poiUserStatAndRankingHolder() {
    }

    public poiUserStatAndRankingHolder(poiUserStatAndRanking value) {
        this.value = value;
    }
}
