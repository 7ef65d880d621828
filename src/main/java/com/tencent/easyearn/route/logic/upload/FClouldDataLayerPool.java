/*
 * Holder-based singleton with a list of RouteFClouldDataLayer instances and a counter; the private
 * constructor leaves Holder.instance as the only instance.
 */
package com.tencent.easyearn.route.logic.upload;

import java.util.ArrayList;

public class FClouldDataLayerPool
{
    private ArrayList<RouteFClouldDataLayer> pendingLayers = new ArrayList<>();
    private int layerCount = 0;
    private FClouldDataLayerPool(){}


    static class Holder
    {
        static FClouldDataLayerPool instance = new FClouldDataLayerPool();
    }
}
