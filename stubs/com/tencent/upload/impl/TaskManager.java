// Stand-in for the Tencent file-cloud upload SDK's TaskManager. Its one caller
// (com.tencent.routebase.speech.worker.WorkerManager) only locks on TaskManager.class, so the class has
// no members.
package com.tencent.upload.impl;

public class TaskManager {
}
