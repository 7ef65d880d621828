/*
 * Holds the integer codes shared by the ranking screens: which board to show, the intent extra key
 * that carries it, the time cycle, and the condition the board is ranked by.
 */
package com.tencent.easyearn.business.ui.ranking;

public class RankingConstants {

  // 路线排行榜
  public static final int TYPE_ROUTE_RANKING = 1;

  // 区域排行榜
  public static final int TYPE_BLOCK_RANKING = 2;

  /**
   * Intent extra read by RouteRankActivity to pick the board type.
   */
  public static final String KEY_RANKING_TYPE = "ranking_type";

  // 周期
  public static final int CYCLE_WEEK = 1;
  public static final int CYCLE_MONTH = 2;
  public static final int CYCLE_ALL = 3;

  // 排行榜条件
  public static final int CONDITION_RANKING_TOTAL_MILEAGE = 1;
  public static final int CONDITION_RANKING_TASK_NUM = 2;
  public static final int CONDITION_RANKING_INCOME = 3;
  public static final int CONDITION_RANKING_NEW_MILEAGE = 4;
  public static final int CONDITION_RANKING_QUALIFIED = 5;
}
