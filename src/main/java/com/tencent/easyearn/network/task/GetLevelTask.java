/*
 * Holds the context and listener that GetLevelTask$1 uses to store the level and report.
 */
package com.tencent.easyearn.network.task;

import android.content.Context;

import com.tencent.easyearn.logic.app_common_info.OnNetworkCompleteListener;

public class GetLevelTask {
    Context context;
    OnNetworkCompleteListener listener;
}
