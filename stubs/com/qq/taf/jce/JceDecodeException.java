// Stand-in for the JCE runtime's decode failure. Written from its callers: every caller of
// JceInputStream / UniPacket.decode() wraps the call in catch (Exception), and the Retrofit and
// Volley parsers call decode() without a throws clause, so the failure is unchecked.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }

    public JceDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
