/*
 * Mutable box whose value field carries a reqUserFeedBack into a call and back out.
 */
package ralsaRix;

public final class reqUserFeedBackHolder {

    public reqUserFeedBackHolder() {
    }

    public reqUserFeedBackHolder(reqUserFeedBack value) {
        this.value = value;
    }
    public reqUserFeedBack value;
}
