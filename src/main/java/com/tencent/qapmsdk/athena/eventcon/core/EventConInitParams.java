/*
 * Supplies EventConConfig.init; a null getCachePath keeps the default directory.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

public abstract interface EventConInitParams
{
    public abstract String getCachePath();
}
