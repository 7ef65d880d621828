/*
 * Creates non-daemon threads at normal priority, named from a caller label plus two counters: one
 * shared by every factory in the process and one for each factory.
 */
package app.beacon;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;

    public NamedThreadFactory(String cls) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // For example, the first factory built with "Foo" names its threads "Foo_1_thread_1", then
        // "Foo_1_thread_2", and a second "Foo" factory starts at "Foo_2_thread_1".
        namePrefix = cls + "_" + poolNumber.getAndIncrement() + "_thread_";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        // A new Thread inherits daemon status from the thread that creates it, so forcing false
        // means these threads keep the JVM alive.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        try {
            t.setPriority(Thread.NORM_PRIORITY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

}
