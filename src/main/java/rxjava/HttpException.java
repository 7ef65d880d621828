/*
 * Deprecated subclass that adds nothing to retrofit2.HttpException. Its constructor passes the
 * Response straight to the parent.
 */
package rxjava;

import retrofit2.Response;

@Deprecated
public final class HttpException extends retrofit2.HttpException {

    public HttpException(Response<?> response) {
        super(response);
    }

}
