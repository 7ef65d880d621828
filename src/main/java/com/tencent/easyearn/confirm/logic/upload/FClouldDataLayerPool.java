/*
 * Singleton, reachable through its Holder, that keeps a list of RouteFClouldDataLayer objects and
 * a pool size, starting empty at zero.
 */
package com.tencent.easyearn.confirm.logic.upload;

import java.util.ArrayList;

public class FClouldDataLayerPool {

    private FClouldDataLayerPool() {

    }

    static class Holder {
        static FClouldDataLayerPool instance = new FClouldDataLayerPool();
    }

    private ArrayList<RouteFClouldDataLayer> layers = new ArrayList<RouteFClouldDataLayer>();

    private int poolSize = 0;
}
