/*
 * Request base: the constructor copies url, tag and timeout from the RequestConfig, and execute
 * hands config.method to the subclass's performRequest.
 */
package app.beacon;

/**
 * A request built from a RequestConfig; subclasses perform the exchange.
 */
public abstract class BaseRequest2 {
    protected final RequestConfig config;
    protected final String url;
    protected String tag;
    protected int timeout;
    protected volatile HttpRequest currentRequest;

    protected BaseRequest2(RequestConfig config) {
        this.config = config;
        this.url = config.url;
        this.tag = config.tag;
        // tag and timeout are copies that a subclass may change; url stays fixed for the request's
        // lifetime.
        this.timeout = config.timeout;
    }

    public NetResult execute() {
        return performRequest(config.method);
    }

    protected abstract NetResult performRequest(int method);
}
