package com.tencent.easyearn.confirm.logic.record;

/**双行线路管理
 */

public class TwoWayLinksManager {
}
