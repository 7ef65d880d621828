/*
 * Asks an update server which plugins should be refreshed. The constructor gathers fixed facts
 * once: the host package and version code, the device ABI list and the download controller.
 * CallGetUpdate reads the locally recorded plugin versions through PluginApkDao, posts a
 * PluginUpdateReq through ProtoApi, and turns the reply into an UpdateEntity. disposable and
 * repeated wrap that call in a one-shot or interval task from the Scheduler. When autoDownload is
 * set, they add AutoDownloadProcessor, which hands each result to DownloadControl.
 */
package com.tencent.oasis.vc.update;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateReq;
import com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateReq.PluginReq;
import com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateResp;
import com.tencent.oasis.update.protocol.PluginUpdate.PluginUpdateResp.PluginResp;
import com.tencent.oasis.vc.DownloadControl;
import com.tencent.oasis.vc.GConfig;
import com.tencent.oasis.vc.common.api.ProtoApi;
import com.tencent.oasis.vc.common.task.DisposableTask;
import com.tencent.oasis.vc.common.task.RepeatedTask;
import com.tencent.oasis.vc.common.task.ResultProcessor;
import com.tencent.oasis.vc.common.task.Scheduler;
import com.tencent.oasis.vc.pluginversion.PluginApk;
import com.tencent.oasis.vc.pluginversion.PluginApkDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Updater {
    private final String deviceId;
    private final String channel;
    private final ContentResolver contentResolver;
    private final ProtoApi<PluginUpdateReq, PluginUpdateResp> api;
    private final String hostPackage;
    private final int hostVersion;
    private final String abis;
    private final DownloadControl downloadControl;

    public Updater(Context context, String deviceId, String channel) {
        this.api = new ProtoApi<>(GConfig.get().updateUrl(), PluginUpdateResp.parser());
        this.contentResolver = context.getContentResolver();
        this.deviceId = deviceId;
        this.channel = channel;
        this.hostPackage = context.getPackageName();
        // v stays -1 when there is no package manager or the lookup fails, and that -1 is then
        // sent to the server as the host version.
        int v = -1;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    v = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.hostVersion = v;
        // From API 21 the supported ABIs are joined with ";" and the trailing separator is cut
        // off, so a list of two entries yields "arm64-v8a;armeabi-v7a". Older releases join the
        // two legacy fields instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder sb = new StringBuilder();
            for (String abi : Build.SUPPORTED_ABIS) {
                sb.append(abi);
                sb.append(";");
            }
            abis = sb.substring(0, sb.length() - 1);
        } else {
            abis = Build.CPU_ABI + ";" + Build.CPU_ABI2;
        }
        downloadControl = DownloadControl.get(context);
    }

    /**
     * Builds and sends one update request each time it is called, so the local versions are read
     * again on every run of a repeated task.
     */
    class CallGetUpdate implements Callable<UpdateEntity> {
        List<String> packagesToUpdate;

        public CallGetUpdate(List<String> packagesToUpdate) {
            this.packagesToUpdate = packagesToUpdate;
        }

        @Override
        public UpdateEntity call() {
            List<PluginReq> plugins = new ArrayList<>();
            PluginApkDao dao = new PluginApkDao();
            for (String pn : packagesToUpdate) {
                // Looks up records for the package across the whole int range of version codes. If
                // any exist, the first returned record's version is sent as the base with diffFlag
                // 2. Otherwise the base is -1 with diffFlag 0.
                List<PluginApk> l = dao.query(contentResolver, pn, Integer.MIN_VALUE, Integer.MAX_VALUE, 0);
                if (l.size() > 0) {
                    plugins.add(PluginReq.newBuilder().setPackageName(pn)
                            .setBaseVersion(l.get(0).getVersionCode())
                            .setDiffFlag(2).build());
                } else {
                    plugins.add(PluginReq.newBuilder().setPackageName(pn)
                            .setBaseVersion(-1).setDiffFlag(0).build());
                }
            }
            PluginUpdateReq r = PluginUpdateReq.newBuilder().setDeviceId(deviceId)
                    .setChannel(channel).setAndroidVersion(Build.VERSION.SDK_INT)
                    .setHostVersion(hostVersion)
                    .setHostPackage(hostPackage)
                    .setAbis(abis).addAllPlugins(plugins).build();
            // A null reply makes call return null. A reply with a non-zero code gives an entity
            // carrying only code and msg, with needUpdate false and no apks.
            PluginUpdateResp resp = api.post(r);
            if (resp != null) {
                UpdateEntity ue = new UpdateEntity(resp.getCode(), resp.getMsg());
                if (resp.getCode() == 0) {
                    ue.needUpdate = resp.getNeedUpdate();
                    if (resp.getNeedUpdate()) {
                        for (PluginResp apk : resp.getPluginsList()) {
                            UpdateEntity.ApkInfo i = new UpdateEntity.ApkInfo();
                            i.packageName = apk.getPackageName();
                            i.targetVersion = apk.getTargetVersion();
                            i.baseVersion = apk.getBaseVersion();
                            i.url = apk.getUrl();
                            i.md5 = apk.getMd5();
                            i.diffFlag = apk.getDiffFlag();
                            i.flag = apk.getFlag();
                            ue.apks.add(i);
                        }
                    }
                }
                return ue;
            }
            return null;
        }
    }

    /**
     * Passes every result it receives to DownloadControl unchanged, including ones with a non-zero
     * code or needUpdate false. Exceptions from the call are only printed.
     */
    class AutoDownloadProcessor implements ResultProcessor<UpdateEntity> {
        @Override
        public void onResult(UpdateEntity entity) {
            downloadControl.submit(entity);
        }

        @Override
        public void onException(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the update check once on the Scheduler, and the caller gets the task back to start or
     * observe it.
     */
    public DisposableTask<UpdateEntity> disposable(List<String> packagesToUpdate, boolean autoDownload) {
        DisposableTask<UpdateEntity> task = Scheduler.get(null)
                .newDisposableTask(new CallGetUpdate(packagesToUpdate));
        return autoDownload ? task.addResultProcessor(new AutoDownloadProcessor()) : task;
    }

    /**
     * Runs the update check repeatedly. interval is handed to the Scheduler as it is, and its unit
     * is whatever newRepeatedTask expects.
     */
    public RepeatedTask<UpdateEntity> repeated(List<String> packagesToUpdate, int interval, boolean autoDownload) {
        RepeatedTask<UpdateEntity> task = Scheduler.get(null)
                .newRepeatedTask(new CallGetUpdate(packagesToUpdate), interval);
        return autoDownload ? task.addResultProcessor(new AutoDownloadProcessor()) : task;
    }
}
