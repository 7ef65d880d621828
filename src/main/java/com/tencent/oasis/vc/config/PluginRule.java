/*
 * Names a package and the minimum and maximum version numbers a config reply gives for it.
 */
package com.tencent.oasis.vc.config;

public class PluginRule {

  public String packageName;
  int minVersion;
  int maxVersion;

  public PluginRule(String packageName, int minVersion, int maxVersion) {
    this.packageName = packageName;
    this.minVersion = minVersion;
    this.maxVersion = maxVersion;
  }
}
