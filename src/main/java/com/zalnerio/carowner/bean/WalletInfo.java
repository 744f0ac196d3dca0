/*
 * Carries a wallet's cash balance as a double and whether a bank card is bound to it.
 */
package com.zalnerio.carowner.bean;

public class WalletInfo {
	private double cashaccount;
	private boolean bindBankcard;

	public double getCashaccount() {
		return cashaccount;
	}

	public void setCashaccount(double cashaccount) {
		this.cashaccount = cashaccount;
	}

	public boolean isBindBankcard() {
		return bindBankcard;
	}

	public void setBindBankcard(boolean bindBankcard) {
		this.bindBankcard = bindBankcard;
	}
}
