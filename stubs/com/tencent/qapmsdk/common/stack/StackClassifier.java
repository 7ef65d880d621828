// Stand-in for the Tencent QAPM SDK's StackClassifier: classifies and resolves native stack frames (plain: no symbol data). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.stack;

public class StackClassifier {
    private static final StackClassifier INSTANCE = new StackClassifier();

    public static StackClassifier instance() {
        return INSTANCE;
    }

    public static StackClassifier getInstance() {
        return INSTANCE;
    }

    /** The kind of a stack frame's thread; nothing is known about native frames here. */
    public String classify(ThreadTypeInfo info) {
        return "unknown";
    }

    /** Resolves a native frame to a symbol; there are no symbol tables here. */
    public static class SymbolResolver {
        private static final SymbolResolver INSTANCE = new SymbolResolver();

        public static SymbolResolver getInstance() {
            return INSTANCE;
        }

        public String resolve(ThreadTypeInfo info) {
            return info == null ? "" : info.raw;
        }
    }
}
