/*
 * Bean wrapping one ad id, which fastjson exposes under the JSON key AdId.
 */
package org.zaldaDex;

import com.alibaba.fastjson.annotation.JSONField;

public class AdInfo
{
    private String AdId;
    @JSONField (name = "AdId")
    public String getAdId(){
        return this.AdId;
    }
    public void setAdId(String value) {
        this.AdId = value;
    }
 
}
