/*
 * Callback interface with one method per version event (update, uninstall, install), each
 * receiving the affected PluginApk.
 */
package com.tencent.oasis.vc.pluginversion;

public interface VersionListener {

    void onVersionUpdate(PluginApk app);

    void onVersionUninstall(PluginApk app);

    void onVersionInstall(PluginApk app);
}
