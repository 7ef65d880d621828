package com.tencent.easyearn.maputils.retriever;

/**
 * 点检索器接口，需要点检索类提供用的接口
 */
public interface IPointRetriever {

    /**
     * Describes any object that exposes latitude and longitude as doubles.
     */
    interface ILatLng {
        double getLat();

        double getLng();
    }
}
