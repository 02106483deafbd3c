/*
 * Bean pairing an order id with an extra string; the extra is read through getCpExtra but written
 * through setExtra, while its JSON key stays Extra.
 */
package org.melmeNia;

import com.alibaba.fastjson.annotation.JSONField;

public class PayInfo
{
    String Extra;
    String OrderId;
    @JSONField (name = "Extra")
    public String getCpExtra() {
        return Extra;
    }
    @JSONField (name = "OrderId")
    public String getOrderId() {
        return OrderId;
    }
    public void setExtra(String value) {
        this.Extra = value;
    }
    public void setOrderId(String value) {
        this.OrderId = value;
    }
}
