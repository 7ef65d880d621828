/*
 * Holds a config reply's status code and message, plus plugin rules, which start empty.
 */
package com.tencent.oasis.vc.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigEntity {

  public int code;
  public String msg;
  public List<PluginRule> pluginRules;

  public ConfigEntity(int code, String msg) {
    pluginRules = new ArrayList<>();
    this.code = code;
    this.msg = msg;
  }

}
