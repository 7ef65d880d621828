/*
 * Wraps one mutable FilterItemPrice reference, initially null when built without an argument.
 */
package iShare;

public final class FilterItemPriceHolder {

    public FilterItemPrice value;

    public FilterItemPriceHolder() {
        this.value = null;
    }

    public FilterItemPriceHolder(FilterItemPrice filterItemPrice) {
        this.value = filterItemPrice;
    }
}
