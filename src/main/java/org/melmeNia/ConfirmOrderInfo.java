/*
 * Bean holding one order id, which fastjson writes under the JSON key OrderId.
 */
package org.melmeNia;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfirmOrderInfo
{
    String OrderId;
    @JSONField(name = "OrderId")
    public String getOrderId() {
        return OrderId;
    }
    public void setOrderId(String value) {
        this.OrderId = value;
    }
    
   
}
