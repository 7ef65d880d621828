/*
 * Mutable wrapper around one update-check request, so it can be passed as an in/out value.
 */
package ralsaRix;

/**
 * 请求检查是否有新版本
 */
public final class reqIShareCheckUpdateHolder {
    public reqIShareCheckUpdateHolder() {
    }

    public reqIShareCheckUpdate value;

    public reqIShareCheckUpdateHolder(reqIShareCheckUpdate value) {
        this.value = value;
    }
}
