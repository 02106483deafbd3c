/*
 * Bean for querying a user's orders, narrowed by role, status and time. Each getter is bound by
 * fastjson to a JSON key equal to its field name.
 */
package org.melmeNia;

import com.alibaba.fastjson.annotation.JSONField;

public class QueryOrderListInfo
{
    /**
     * QueryStatus and Time are boxed Integers, so they stay null until set instead of defaulting
     * to 0.
     */
    Integer QueryStatus;
    String RoleId;
    Integer Time;
    String UserId;
    @JSONField (name = "QueryStatus")
    public Integer getQueryStatus(){
        return this.QueryStatus;
    }
    @JSONField (name = "RoleId")
    public String getRoleId(){
        return this.RoleId;
    }
    @JSONField (name = "Time")
    public Integer getTime(){
        return this.Time;
    }
    @JSONField (name = "UserId")
    public String getUserId(){
        return this.UserId;
    }
    public void setQueryStatus(Integer value) {
        this.QueryStatus = value;
    }
    public void setRoleId(String value) {
        this.RoleId = value;
    }
    public void setTime(Integer value) {
        this.Time = value;
    }
    public void setUserId(String value) {
        this.UserId = value;
    }
}
