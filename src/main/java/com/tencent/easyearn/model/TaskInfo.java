package com.tencent.easyearn.model;

import java.io.Serializable;

/**
 * A road task of the oldest road app, as a request hands back a list of them. Written for the build
 * from its callers (route's ConnectionChangeReceiver keeps such a list and reads no member of it).
 */
public class TaskInfo implements Serializable {
}
