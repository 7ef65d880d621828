package com.tencent.easyearn;

import com.tencent.tinker.loader.app.TinkerApplication;

public class FixApplication extends TinkerApplication {
    public FixApplication() {
        // The first argument is a flags value passed to the Tinker loader; the class names are
        // given as strings and resolved by Tinker at load time.
        super(7, "com.tencent.easyearn.FixApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
