/*
 * Fetches plugin configuration for one device and channel and keeps the latest result in a
 * volatile field. disposable builds a task, not yet run, that either returns the cached entity or
 * posts a request through ProtoApi. The same store callback writes whatever the task returns back
 * into the cache. Callers must execute or submit the task themselves.
 */
package com.tencent.oasis.vc.config;

import com.tencent.oasis.update.protocol.PluginConfig;
import com.tencent.oasis.vc.GConfig;
import com.tencent.oasis.vc.common.api.ProtoApi;
import com.tencent.oasis.vc.common.task.DisposableTask;
import com.tencent.oasis.vc.common.task.ResultProcessor;
import com.tencent.oasis.vc.common.task.Scheduler;

import java.util.concurrent.Callable;

public class Configuration {

  private String deviceId;
  private String channel;
  private ProtoApi<PluginConfig.PluginConfigReq, PluginConfig.PluginConfigResp> configApi;
  private volatile ConfigEntity configEntity;

  public Configuration(String deviceId, String channel) {
    this.configApi = new ProtoApi<>(GConfig.get().configUrl(), PluginConfig.PluginConfigResp.parser());
    this.deviceId = deviceId;
    this.channel = channel;
  }

  public DisposableTask<ConfigEntity> disposable(boolean useCache) {
    if (useCache && configEntity != null) {
      // useCache only takes effect once an earlier task has stored a non-null entity.
      return Scheduler.get(null).newDisposableTask(getFromCache).addResultProcessor(storeCallback);
    }

    return Scheduler.get(null).newDisposableTask(getFromNetwork).addResultProcessor(storeCallback);
  }

  private Callable<ConfigEntity> getFromCache = new Callable<ConfigEntity>() {
    @Override
    public ConfigEntity call() {
      return configEntity;
    }
  };

  private Callable<ConfigEntity> getFromNetwork = new Callable<ConfigEntity>() {
    @Override
    public ConfigEntity call() {
      PluginConfig.PluginConfigReq requestData = PluginConfig.PluginConfigReq.newBuilder()
              .setDeviceId(deviceId)
              .setChannel(channel)
              .build();

      PluginConfig.PluginConfigResp responseData = configApi.post(requestData);
      // A null reply means the request failed; the task then returns null, and storing it clears
      // the cache, so the next useCache call goes to the network.
      if (responseData != null) {

        ConfigEntity configEntity = new ConfigEntity(responseData.getCode(), responseData.getMsg());
        // Rules are copied only for code 0; any other code yields an entity with the server
        // message and no rules.
        if (responseData.getCode() == 0) {
          for (PluginConfig.PluginConfigResp.PluginResp pluginResp : responseData.getPluginsList()) {
            configEntity.pluginRules.add(new PluginRule(pluginResp.getPackageName(),
                    pluginResp.getMinVersion(),
                    pluginResp.getMaxVersion()));
          }
        }

        return configEntity;
      }

      return null;
    }
  };

  private ResultProcessor<ConfigEntity> storeCallback = new ResultProcessor<ConfigEntity>() {
    @Override
    public void onResult(ConfigEntity result) {
      configEntity = result;
    }

    @Override
    public void onException(Exception e) {

    }
  };

}
