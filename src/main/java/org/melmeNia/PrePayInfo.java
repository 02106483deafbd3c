/*
 * Serializable bean describing a purchase before it is paid: who buys, in which role and server,
 * which product, how many, at what price and total, plus a pass-through extra string. Fastjson
 * names each JSON key after its field through the annotated getters.
 */
package org.melmeNia;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PrePayInfo implements Serializable {
	/** 用户Id */
	String UserId;
	/** 扣费额度 */
	String Amount;

	/** 产品数量 */
	String BuyNum;

	/** CP透传字段 */
	String CpExtra;

	/** 单价 */
	String Price;

	/** 产品描述 */
	String ProductDesc;

	/** 产品Id */
	String ProductId;

	/** 产品名称 */
	String ProductName;

	/** 角色Id */
	String RoleId;

	/** 区服Id */
	String ServerId;

	/**
	 * Amount, Price and BuyNum are strings like every other field, so no total is computed or
	 * checked against price times quantity here.
	 */
	@JSONField(name = "Amount")
	public String getAmount() {
		return Amount;
	}

	@JSONField(name = "BuyNum")
	public String getBuyNum() {
		return BuyNum;
	}

	@JSONField(name = "CpExtra")
	public String getCpExtra() {
		return CpExtra;
	}

	@JSONField(name = "Price")
	public String getPrice() {
		return Price;
	}

	@JSONField(name = "ProductDesc")
	public String getProductDesc() {
		return ProductDesc;
	}

	@JSONField(name = "ProductId")
	public String getProductId() {
		return ProductId;
	}

	@JSONField(name = "ProductName")
	public String getProductName() {
		return ProductName;
	}

	@JSONField(name = "RoleId")
	public String getRoleId() {
		return RoleId;
	}

	@JSONField(name = "ServerId")
	public String getServerId() {
		return ServerId;
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}
	
	/**
	 * Setters store the reference as given, so null or non-numeric text passes straight through to
	 * the JSON.
	 */
	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setBuyNum(String buyNum) {
		BuyNum = buyNum;
	}

	public void setCpExtra(String cpExtra) {
		CpExtra = cpExtra;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
