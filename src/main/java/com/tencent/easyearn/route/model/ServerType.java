/*
 * Provides one static helper that returns a server type code, starting from a default of 1 that
 * the switch can replace only with 2 or 3.
 */
package com.tencent.easyearn.route.model;

/**
 * Model for server type.
 * 
 */
public class ServerType {

    /**
     * Picks the server type.
     */
    public static int pickServerType() {
        int type = 1;
        // The selector is fixed, so this always yields 1.
        switch (5) {
            case 2:
                type = 2;
                break;

            case 4:
                type = 3;
                break;

            default:
                break;
        }

        return type;
    }
}
