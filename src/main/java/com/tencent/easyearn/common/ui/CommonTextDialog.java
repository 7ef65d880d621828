/*
 * Lets a CommonDialog be created empty and filled in later with a title and a message through
 * chained setters.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;

/**
 * A CommonDialog whose title and text are set after construction.
 */
public class CommonTextDialog extends CommonDialog {

    public CommonTextDialog(Context context) {
        super(context);
    }

    public CommonTextDialog setText(String title, String content) {
        // initView receives the title and a null second argument, and the content is applied
        // separately afterwards.
        initView(title, null);
        setMessage(content);
        return this;
    }

    public CommonTextDialog setTitleAndContent(String title, String content) {
        return setText(title, content);
    }
}
