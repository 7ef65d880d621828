/*
 * Wraps one mutable DeviceInfo reference, left null by the no-argument constructor.
 */
package iShare;

public final class DeviceInfoHolder {

    public DeviceInfo value;

    public DeviceInfoHolder() {
        this.value = null;
    }

    public DeviceInfoHolder(DeviceInfo deviceInfo) {
        this.value = deviceInfo;
    }
}
