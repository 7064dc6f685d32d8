package com.unionpay.uppay;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The payment in progress, shared by the plug-in's pages: the order, the cards, the server's rules
 * and flags for each step, and the result handed back to the caller.
 */
public final class PayData {

    // Bound cards: each entry [0] id, [1] masked number, [2] tip
    public List<JSONArray> cardList = null;
    public int selectedCard = 0;
    public boolean hasPresetCard = false;
    public boolean inputRequired = false;
    /** Layout mode for the next card page (0 shows the first order rows, 1 collapses them). */
    public int initFlag = 0;
    public boolean skipQuitConfirm = false;

    // The order
    public String orderId = null;
    public String orderTime = null;
    public JSONArray orderDetails = null;
    public JSONObject orderDescription = null;
    /** Rows shown after the payment. */
    public JSONArray orderInfo = null;
    public String webUrl = null;
    public String resultUrlPrefix = "";

    // The card in use: "0" a new card (cardNumber as typed), "1" a bound card
    public String cardMode = null;
    public String cardNumber = null;

    // The server's answers
    /** The pay form's field items (the server's "rules"). */
    public JSONArray inputItems = null;
    public JSONArray openRules = null;
    public String verifyFlag = null;
    public String openVerifyFlag = null;
    /** False once the server says a failed step may not be passed over ("fail_continue" "0"). */
    public boolean allowContinue = true;
    public String openUpgradeFlag = null;
    public String temporaryPayFlag = null;
    public String temporaryPayInfo = null;
    public String openInfo = null;
    public String smsRequest = null;
    public String rulesRequest = null;
    public String payId = null;

    public final Result result = new Result();

    /** What goes back to the caller when the plug-in ends. */
    public static final class Result {
        /** "success", "fail" or "cancel"; empty ends the plug-in without a result. */
        public String status = "";
        /** How the caller is told: 0 and 2 an activity result, 1 and 4 a broadcast, 1000 a URL. */
        public int requestType = 0;
        public String action = null;
        public String tencentWid = null;
        public String tencentUid = null;
        public String bankInfo = null;
        public String cardType = null;
        /** The last four digits of the card paid with. */
        public String cardSuffix = null;
    }
}
