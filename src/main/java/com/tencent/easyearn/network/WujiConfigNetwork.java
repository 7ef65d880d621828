/*
 * Fetches the collection config for a user and reduces the JSON reply to one config object,
 * serialized as a string. The user's own entry is preferred over the default entry, and an empty
 * string means nothing usable came back.
 */
package com.tencent.easyearn.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.ApiConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

public class WujiConfigNetwork {
  public static final String CONFIG_DATA = "data";
  public static final String OPEN_ID = "openid";
  private Logger logger = LoggerFactory.getLogger(WujiConfigNetwork.class);
  private WujiConfigApi wujiConfigApi;

  public static WujiConfigNetwork instance() {
    return Singleton.INSTANCE;
  }

  private WujiConfigNetwork() {
    wujiConfigApi = WujiConfigApiRepo.instance().getWujiConfigApi();
  }

  /**
   * Asks for both the default entry and the user's entry in one request. For openId "abc",
   * openIdStr becomes openid=["default_openid","abc"].
   */
  public Observable<String> getCommonCollectConfig(final String openId) {
    String openIdStr = "openid=[\"default_openid\",\"" + openId + "\"]";
    LogUtils.d("WujiConfigNetwork", openIdStr);
    Observable<JsonObject> observable = wujiConfigApi.getCommonCollectConfig(ApiConfig.getCollectTableInfo(), openIdStr);
    return observable.map(new Func1<JsonObject, String>() {
      @Override
      public String call(JsonObject jsonResponse) {
        logger.debug(JsonUtil.objectToJson(jsonResponse));
        String defaultConfig = "";
        // A null reply, or one with no "data" field, yields an empty string.
        if (null != jsonResponse && jsonResponse.has(CONFIG_DATA)) {
          if (jsonResponse.get(CONFIG_DATA).isJsonArray()) {//多条配置：优先匹配当前openid，否则使用默认配置
            JsonArray jsonArray = jsonResponse.getAsJsonArray(CONFIG_DATA);
            // The first item whose openid equals openId wins immediately; otherwise the last
            // default_openid item seen is kept. For example, data [default, abc] with openId "abc"
            // returns the abc item, and [default, xyz] returns the default. Items without an
            // openid are ignored.
            for (int i = 0; i < jsonArray.size(); i++) {
              JsonObject item = jsonArray.get(i).getAsJsonObject();
              if (null != item && item.has(OPEN_ID)) {
                String itemOpenId = item.get(OPEN_ID).getAsString();
                if (itemOpenId.equals(openId)) {
                  return item.toString();
                } else if ("default_openid".equals(item.get(OPEN_ID).getAsString())) {
                  defaultConfig = item.toString();
                } else {
                  logger.debug(new StringBuilder().append("miss match openid: ").append("default_openid").append(" item.get(\"openid\"): ").append(item.get(OPEN_ID)).toString());
                }
              }
            }
            return defaultConfig;
          } else {//单条配置
            // A single object is returned whenever it has an openid, without comparing it to
            // openId; one without an openid gives an empty string.
            JsonObject item = jsonResponse.getAsJsonObject(CONFIG_DATA);
            LogUtils.d("WujiConfigNetwork", "item： " + JsonUtil.objectToJson(item));
            if (null != item && item.has(OPEN_ID)) {
              return item.toString();
            }
          }
        }

        return "";
      }
    });
  }

  private static final class Singleton {
    private static volatile WujiConfigNetwork INSTANCE = new WujiConfigNetwork();
  }

}
