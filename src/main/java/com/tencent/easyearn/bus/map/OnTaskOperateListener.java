package com.tencent.easyearn.bus.map;

/**
 * Card actions from BusCardView, delivered to BusMapManager.
 */
public interface OnTaskOperateListener {

  /**
  * @Description 接受任务
  * @Param [orderId]
  */
  void onTaskAccept(long orderId);

  /**
  * @Description 继续执行任务
  */
  void onTaskExecute();

  /**
  * @Description 取消任务
  */
  void onTaskCancel();

  /**
   * Called when the card is closed with back.
   */
  void onCardBack();
}
