package com.tencent.oasis.diff;

import com.tencent.oasis.diff.bsdiff.BsDiffJavaImp;
import com.tencent.oasis.diff.bsdiff.IBsDiff;

/**
 * Always hands out a new BsDiffJavaImp; the singleton holder is lazily built on first getInstance
 * call.
 */
public class DiffFactory {
    private static final class Singleton {
        private static final DiffFactory INSTANCE = new DiffFactory();
    }

    /**
     * This is a static method, so a caller needs no DiffFactory before reaching it, and the
     * constructor is private.
     */
    public static DiffFactory getInstance() {
        return Singleton.INSTANCE;
    }

    private DiffFactory() {
    }

    public IBsDiff getImplement() {
        return new BsDiffJavaImp();
    }
}
