// Stand-in for the Tencent map SDK tools' CallbackRunnable: a task that gives back a value. Written from its callers.
package com.tencent.map.tools;

public interface CallbackRunnable<T> {
    T run();
}
