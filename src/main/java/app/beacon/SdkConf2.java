/*
 * Holds the key; setKey maps null to "", so getKey never returns null.
 */
package app.beacon;

/**
 * SDK configuration of a collector: the app key.
 */
public final class SdkConf2 {
    private String key = "";

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public String getKey() {
        return key;
    }
}
