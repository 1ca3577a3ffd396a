/*
 * Stand-in for the UC game SDK (sign-in and billing, not part of this project).
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {

	private float amount;
	private String notifyUrl;
	private String transactionNumCP;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	@Override
	public String toString() {
		return "amount=" + amount + " notifyUrl=" + notifyUrl + " transactionNumCP=" + transactionNumCP;
	}
}
