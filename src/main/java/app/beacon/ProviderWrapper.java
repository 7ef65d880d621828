/*
 * Exposes a NetResult through the DataSource interface by reading its fields on each call and
 * passing lookup through, so later changes to the NetResult show up here and getPayload returns
 * the same array it holds.
 */
package app.beacon;

public final class ProviderWrapper implements DataSource {
    private NetResult result;

    public ProviderWrapper(NetResult netResult) {
        this.result = netResult;
    }

    @Override // app.beacon.DataSource
    public final int getStatus() {
        return this.result.status;
    }

    @Override // app.beacon.DataSource
    public final String lookup(String str) {
        return this.result.lookup(str);
    }

    @Override // app.beacon.DataSource
    public final String getName() {
        return this.result.name;
    }

    @Override // app.beacon.DataSource
    public final int getCount() {
        return this.result.count;
    }

    @Override // app.beacon.DataSource
    public final byte[] getPayload() {
        return this.result.payload;
    }
}
