/*
 * Serializable record for one door-plate photo page: image URL, order id, and marked and selected
 * flags.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import java.io.Serializable;

public class PhotoData implements Serializable {

    // 门牌的url
    public String url;

    // 订单id
    public long orderId;

    // 是否已经标注过门牌
    public boolean isMarked;

    // 是否已经选中门牌
    public boolean selected;

}
