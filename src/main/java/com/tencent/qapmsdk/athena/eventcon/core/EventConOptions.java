/*
 * Options read by EventConSettings.configure; a non-positive getMaxEvents keeps the current limit.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

public abstract interface EventConOptions
{
    public abstract int getMaxEvents();

    public abstract boolean isCollectEnabled();

    public abstract boolean isUploadEnabled();

    public abstract String getServerUrl();

    public abstract boolean isReportEnabled();

    public abstract boolean isEncryptionAllowed();
}
