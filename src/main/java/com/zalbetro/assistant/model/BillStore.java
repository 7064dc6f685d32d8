/*
 * Factory for immutable recharge-card records. BillRecord's constructor is package-private, so
 * code outside this package creates records through these methods.
 */
package com.zalbetro.assistant.model;

import java.math.BigDecimal;

/** 充值卡面额 */
public class BillStore {

	public BillRecord createRecord(BillStore store, int cardDetailId, String cardName, double cardFace,
			double effectMoney, String message) {
		return new BillRecord(cardDetailId, cardName, cardFace, effectMoney, message);
	}

	/** 没有取到面额时的空记录，只带说明 */
	public BillRecord createEmptyRecord(BillStore store, String message) {
		// The empty record carries id 0, a null name and face and effective amounts of 0, so only
		// its message is meaningful.
		return new BillRecord(0, null, 0, 0, message);
	}

	public static class BillRecord {
		private final int cardDetailId;
		private final String cardName;
		private final double cardFace;
		private final double effectMoney;
		private final String message;

		BillRecord(int cardDetailId, String cardName, double cardFace, double effectMoney, String message) {
			this.cardDetailId = cardDetailId;
			this.cardName = cardName;
			this.cardFace = cardFace;
			this.effectMoney = effectMoney;
			this.message = message;
		}

		/** 面额编号，下单时作为 orderNo */
		public int getCardDetailId() {
			return cardDetailId;
		}

		public String getName() {
			return cardName;
		}

		/** 面额，如 50 */
		public String getFaceValue() {
			// BigDecimal drops trailing zeros and avoids scientific notation: 50.0 gives "50" and
			// 12.50 gives "12.5".
			return BigDecimal.valueOf(cardFace).stripTrailingZeros().toPlainString();
		}

		/**
		 * Returns the raw face amount as a double, the same value getFaceValue formats.
		 */
		public double getCost() {
			return cardFace;
		}

		/** 生效金额 */
		public double getIncome() {
			return effectMoney;
		}

		public String getMessage() {
			return message;
		}
	}
}
