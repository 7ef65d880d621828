/*
 * Mutable box holding one camera_info_report_req reference in its public value field, set through
 * the constructor or directly.
 */
package iShare;

public final class camera_info_report_reqHolder {
    public camera_info_report_reqHolder() {
    }

    public camera_info_report_reqHolder(camera_info_report_req value) {
        this.value = value;
    }

    public camera_info_report_req value;
}
