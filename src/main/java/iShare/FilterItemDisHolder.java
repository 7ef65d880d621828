/*
 * Wraps one mutable FilterItemDis reference, which is null after the no-argument constructor.
 */
package iShare;

public final class FilterItemDisHolder {

    public FilterItemDis value;

    public FilterItemDisHolder() {
        this.value = null;
    }

    public FilterItemDisHolder(FilterItemDis filterItemDis) {
        this.value = filterItemDis;
    }
}
