/*
 * A BaseRequest2 that reports each execution and request start to StatsReporter, then sends the
 * call through HttpRequest with its source marked as "app".
 */
package app.beacon;

public final class RoadDataRequest extends BaseRequest2 {

     public RoadDataRequest(RequestConfig config) {
         super(config);
     }
 
     @Override
     public final NetResult execute() {
         StatsReporter.getInstance().recordEvent(1);
         return super.execute();
     }
 
     @Override
     protected final NetResult performRequest(int method) {
         StatsReporter.getInstance().onRequestStart();
         final HttpRequest httpRequest = new HttpRequest(this.url, config.headers, config.body, method, config.contentType, config.followRedirects,null);
 
         httpRequest.tag = tag;
 
         httpRequest.timeout = timeout;
 
         // 数据来源
         httpRequest.source = "app";
 
         // The new request is stored in currentRequest before it runs, so that field refers to the
         // call in flight.
         return (currentRequest = httpRequest).execute();
     }
 }
