/*
 * Mutable wrapper around one such request, for passing it as an in/out value.
 */
package ralsaRix;

/**
 * 作弊用户提交的请求数据
 */
public final class reqCheatUserSubmitHolder {
    public reqCheatUserSubmitHolder() {
    }

    public reqCheatUserSubmit value;

    public reqCheatUserSubmitHolder(reqCheatUserSubmit value) {
        this.value = value;
    }
}
