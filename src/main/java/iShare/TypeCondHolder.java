/*
 * Wraps one TypeCond in a public mutable field, null unless passed in.
 */
package iShare;

/**
 * Holder类 : TypeCond
 *
 */
public final class TypeCondHolder {

    public TypeCond value;

    public TypeCondHolder() {
    }

    public TypeCondHolder(TypeCond value) {
        this.value = value;
    }

}
