/*
 * Mutable box for one reqUserFeedBack, letting a callee return it through an argument.
 */
package iShare;

public final class reqUserFeedBackHolder {
    public reqUserFeedBack value;

    public reqUserFeedBackHolder() {
    }

    public reqUserFeedBackHolder(reqUserFeedBack value) {
        this.value = value;
    }
}
