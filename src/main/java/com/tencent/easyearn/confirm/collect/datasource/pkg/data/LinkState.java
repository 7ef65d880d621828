/*
 * Empty marker interface shared by links, lines and line fragments.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

public interface LinkState {
}
