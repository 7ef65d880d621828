package com.tencent.easyearn.common.logic.update;

import androidx.core.content.FileProvider;

/**
 * app更新fileProvider
 */
public class AppUpdateFileProvider extends FileProvider {

}
