/*
 * Bean for one purchase log entry that fastjson reads and writes through its getters. Each getter
 * is annotated with a JSON key spelled exactly like its field, and values are stored as given,
 * with no checks.
 */
package org.melmeNia;

import com.alibaba.fastjson.annotation.JSONField;

public class LogPurchaseInfo {
	/**
	 * AccountType and Free are primitive ints, so they read as 0 when never set, while the boxed
	 * Long amounts read as null.
	 */
	int AccountType;
	Long BalanceAmount;
	/* 虚拟币的数量  */
	Long CoinAmount;
	/* 虚拟币的Id  */
	 String CoinId;
	 int Free;
	 String OrderId;
	 /**
	  * TradeTag and TradeType are free-form strings; nothing here restricts their values.
	  */
	 String TradeTag;
	 String TradeType;

	@JSONField(name = "AccountType")
	public int getAccountType() {
		return AccountType;
	}

	@JSONField(name = "BalanceAmount")
	public Long getBalanceAmount() {
		return BalanceAmount;
	}

	@JSONField(name = "CoinAmount")
	public Long getCoinAmount() {
		return CoinAmount;
	}

	@JSONField(name = "CoinId")
	public String getCoinId() {
		return CoinId;
	}

	@JSONField(name = "Free")
	public int getFree() {
		return Free;
	}

	@JSONField(name = "OrderId")
	public String getOrderId() {
		return OrderId;
	}

	@JSONField(name = "TradeTag")
	public String getTradeTag() {
		return TradeTag;
	}

	@JSONField(name = "TradeType")
	public String getTradeType() {
		return TradeType;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	public void setBalanceAmount(Long balanceAmount) {
		BalanceAmount = balanceAmount;
	}

	public void setCoinAmount(Long coinAmount) {
		CoinAmount = coinAmount;
	}

	public void setCoinId(String coinId) {
		CoinId = coinId;
	}

	public void setFree(int free) {
		Free = free;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public void setTradeTag(String tradeTag) {
		TradeTag = tradeTag;
	}

	public void setTradeType(String tradeType) {
		TradeType = tradeType;
	}

	
}
