/*
 * Wraps one mutable FilterItems reference, null after the no-argument constructor.
 */
package iShare;

public final class FilterItemsHolder {

    public FilterItems value;

    public FilterItemsHolder() {
        this.value = null;
    }

    public FilterItemsHolder(FilterItems filterItems) {
        this.value = filterItems;
    }
}
