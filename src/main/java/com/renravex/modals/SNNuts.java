/*
 * Plain holder for a display text, an amount and a ball count. All three are kept as strings, set
 * together by the constructor or one at a time by the setters.
 */
package com.renravex.modals;

public class SNNuts {
	private String displayText;
	private String amount;
	private String ballCount;
	
	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public SNNuts(String displayText, String amount, String ballCount) {
		this.displayText = displayText;
		this.amount = amount;
		this.ballCount = ballCount;
	}

	public String getBallCount() {
		return ballCount;
	}

	public void setBallCount(String ballCount) {
		this.ballCount = ballCount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	
}
