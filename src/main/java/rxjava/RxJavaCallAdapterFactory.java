package rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Call adapter factory that turns Retrofit service methods returning rx.Observable (and Single,
 * Completable) into RxJava 1 types; it hands the work to Retrofit's RxJava adapter.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final retrofit2.adapter.rxjava.RxJavaCallAdapterFactory delegate;

    private RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory delegate) {
        this.delegate = delegate;
    }

    /** Synchronous calls, subscribed on whatever scheduler the caller picks. */
    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}
