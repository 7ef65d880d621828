/*
 * Callbacks from the bus stop collection screen to its controller: navigation and button clicks,
 * plus the text and option edits the user makes.
 */
package com.tencent.easyearn.bus.controller;

public interface IBusCollectEventListener {
    void onBackClick();

    void onCollectListClick();

    void onCollectEndClick();

    void onSaveClick();

    void onCollectCompleteClick();

    void onCollectNextClick();

    void onNotEndClick();

    void onReportErrorClick();

    void onDeleteClick();

    void onCommentOptionChanged(String option);

    void onCommentTextChanged(String s);

    void onNameTextChanged(String s);
}
