package com.tencent.easyearn.confirm.persistence.entity;

/**
 * Column:  
        orderID：订单号  
        packageID：包号  
        linkID
        state
        progress
 *
 */
public interface LineItemColumn {

}
