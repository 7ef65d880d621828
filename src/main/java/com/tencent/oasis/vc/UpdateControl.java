/*
 * Builds configuration and update tasks for the packages named in a config's plugin rules. It
 * delegates to a Configuration and an Updater, both created with the same config and update URLs.
 * The ConfigEntity that a config task yields is what disposableUpdate and repeatedUpdate take to
 * pick their package list.
 */
package com.tencent.oasis.vc;

import android.content.Context;

import com.tencent.oasis.vc.common.task.DisposableTask;
import com.tencent.oasis.vc.common.task.RepeatedTask;
import com.tencent.oasis.vc.config.ConfigEntity;
import com.tencent.oasis.vc.config.Configuration;
import com.tencent.oasis.vc.config.PluginRule;
import com.tencent.oasis.vc.update.UpdateEntity;
import com.tencent.oasis.vc.update.Updater;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class UpdateControl {

    private static volatile Reference<UpdateControl> reference;

    /**
     * Cached through a soft reference, so the URLs only take effect when a new instance is built;
     * later calls with other URLs return the cached one. The constructor is public too, so
     * instances built directly bypass this cache.
     */
    public static UpdateControl get(Context context, String configUrl, String updateUrl) {
        UpdateControl oasisUpdate;
        if (reference != null) {
            oasisUpdate = reference.get();
            if (oasisUpdate != null) {
                return oasisUpdate;
            }
        }
        synchronized (UpdateControl.class) {
            if (null == reference || null == (oasisUpdate = reference.get())) {
                oasisUpdate = new UpdateControl(context, configUrl, updateUrl);
                reference = new SoftReference<>(oasisUpdate);
            }
        }
        return oasisUpdate;
    }

    private Configuration configuration;
    private Updater updater;

    public UpdateControl(Context context, String configUrl, String updateUrl) {
        configuration = new Configuration(configUrl, updateUrl);
        updater = new Updater(context, configUrl, updateUrl);
    }

    public DisposableTask<ConfigEntity> disposableConfig() {
        return configuration.disposable(false);
    }

    public DisposableTask<UpdateEntity> disposableUpdate(ConfigEntity configEntity, boolean wifionly) {
        // Collects each rule's packageName in order; a null config gives an empty list, which is
        // still passed on.
        List<String> pkglist = new ArrayList<>();
        if (null != configEntity) {
            for (PluginRule rule : configEntity.pluginRules) {
                pkglist.add(rule.packageName);
            }
        }
        return updater.disposable(pkglist, wifionly);
    }

    public RepeatedTask<UpdateEntity> repeatedUpdate(ConfigEntity configEntity, int time, boolean wifionly) {
        List<String> pkglist = new ArrayList<>();
        if (null != configEntity) {
            for (PluginRule rule : configEntity.pluginRules) {
                pkglist.add(rule.packageName);
            }
        }
        return updater.repeated(pkglist, time, wifionly);
    }

}
