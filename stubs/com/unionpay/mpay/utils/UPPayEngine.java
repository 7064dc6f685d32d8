/*
 * Stand-in for the plug-in's link to the card-payment server, a billing service that can't be had
 * here. It answers every request the pages make, from what they send, on the UI thread a moment
 * later, through the last listener set, with the JSON the pages read: {"resp", "msg", "params"};
 * a refused request has a resp other than "00" and a message. It answers unpaid: a payment's or a
 * card opening's status is "pending" ("01") at the first poll and "failed" ("03") after. Only a
 * test's call to answerPaid(true) makes them answer "00" (paid, opened).
 * A new debit card is opened for payment first: its card check answers the opening form
 * ("entrust_rules") in place of the pay form. The order of a trade number comes from the bank
 * gateway stand-in (the setting baofoo.gateway), which keeps the orders of the numbers it hands out.
 * Bound cards are kept in memory by masked number (first six and last four digits) only. A full
 * card number, a PIN or a CVN2 is checked where it arrives and never stored, logged or sent back.
 */
package com.unionpay.mpay.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPPayEngine {

    private static final long DELAY_MS = 200;
    /** System property: the bank gateway that handed out the trade number */
    private static final String GATEWAY_PROPERTY = "baofoo.gateway";
    private static final String CREDIT = "信用卡";
    private static final String DEBIT = "借记卡";
    private static final String KIND_VERIFY = "01";
    private static final String KIND_PAY = "02";
    private static final String KIND_OPEN = "03";

    private static volatile boolean paid = false;
    /** Bound cards: id, masked number, tip. */
    private static final List<String[]> boundCards = new ArrayList<String[]>();
    private static int serial = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String pinKey;
    private EngineCallback listener = null;

    // The card in use (its bound id, or null for a new card), never its number
    private String cardId = null;
    private String cardMasked = null;
    private boolean cardCredit = false;
    private String[] payTypes = new String[0];
    private String[] openTypes = new String[0];
    private boolean smsSent = false;

    // The query being polled
    private String queryNumber = null;
    private String queryKind = null;
    private int polls = 0;
    private String verifyFailure = null;
    private boolean saveCard = false;
    private String orderId = null;
    private String orderTime = null;

    public UPPayEngine() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        pinKey = hex.toString();
    }

    /** For tests: true makes payments and card openings answer paid; false (the start) unpaid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The user's bound cards, each [id, masked number, tip], as the host opens on them */
    public List<JSONArray> getBoundCards() {
        List<JSONArray> cards = new ArrayList<JSONArray>();
        synchronized (boundCards) {
            for (String[] card : boundCards) {
                cards.add(new JSONArray().put(card[0]).put(card[1]).put(card[2]));
            }
        }
        return cards;
    }

    /** The order of trade number tn: its rows (label, value) under "order" */
    public void requestOrder(final String tn) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(GATEWAY_PROPERTY,
                            "http://127.0.0.1:8687/payupwap")).openConnection();
                    http.setDoOutput(true);
                    OutputStream out = http.getOutputStream();
                    out.write(("tradeNo=" + URLEncoder.encode(String.valueOf(tn), "UTF-8")).getBytes(StandardCharsets.UTF_8));
                    out.close();
                    reply(params("order", new JSONArray(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))));
                } catch (IOException | JSONException e) {
                    refuse("订单信息获取失败");
                }
            }
        }.start();
    }

    public void setListener(EngineCallback l) {
        listener = l;
    }

    public String getPinKey() {
        return pinKey;
    }

    public void submitCard(String mode, String pan) {
        if (!isCardNumber(pan)) {
            refuse("卡号有误，请核对后重新输入");
        } else if ("3456".indexOf(pan.charAt(0)) < 0) {
            refuse("暂不支持该银行卡，请更换银行卡");
        } else {
            useCard(null, mask(pan), pan.length() == 16);
            reply(cardRules(!cardCredit));
        }
    }

    public void submitSelectedCard(String mode, String id) {
        String[] card = findCard(id);
        if (card == null) {
            refuse("所选银行卡不存在，请重新选择");
        } else {
            useCard(card[0], card[1], CREDIT.equals(card[2]));
            reply(cardRules(false));
        }
    }

    public void deleteCard(String id) {
        synchronized (boundCards) {
            String[] card = findCard(id);
            if (card == null) {
                refuse("该银行卡不存在或已删除");
                return;
            }
            boundCards.remove(card);
        }
        reply(new JSONObject());
    }

    /** values: the card number (new cards only), then the mobile number. */
    public void requestSmsCode(String request, String values) {
        String[] v = values == null ? new String[0] : values.split(",", -1);
        if (cardMasked == null) {
            refuse("请先选择银行卡");
        } else if (v.length == 0 || !v[v.length - 1].matches("1\\d{10}")) {
            refuse("手机号码有误，请核对后重新输入");
        } else if (v.length > 1 && !isCardInUse(v[0])) {
            refuse("卡号与所选银行卡不一致");
        } else {
            smsSent = true;
            reply(new JSONObject());
        }
    }

    public void requestVerifyQuery(String values) {
        String error = checkForm(values, payTypes, false);
        if (error != null) {
            refuse(error);
            return;
        }
        int expire = indexOf(payTypes, "expire");
        verifyFailure = expire >= 0 && isPast(values.split(",", -1)[expire])
                ? "卡片已过期，请核对有效期" : null;
        startQuery(KIND_VERIFY);
    }

    public void requestOpenQuery(String values) {
        String error = checkForm(values, payTypes, false);
        if (error != null) {
            refuse(error);
        } else {
            startQuery(KIND_OPEN);
        }
    }

    public void pay(String orderId, String orderTime, String saveCard, String values) {
        String error = checkForm(values, payTypes, true);
        if (error != null) {
            refuse(error);
            return;
        }
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.saveCard = "yes".equalsIgnoreCase(saveCard);
        smsSent = false;
        startQuery(KIND_PAY);
    }

    /** Submits the card-opening form (open rules). */
    public void submitCardInfo(String values) {
        String error = checkForm(values, openTypes, true);
        if (error != null) {
            refuse(error);
        } else {
            smsSent = false;
            startQuery(KIND_OPEN);
        }
    }

    public void fetchRules(String request) {
        if (cardMasked == null) {
            refuse("请先选择银行卡");
        } else {
            reply(cardRules(false));
        }
    }

    /** mode "0": value is a card number; "1": a bound card's id. */
    public void requestOpenRules(String mode, String value) {
        String[] card = "1".equals(mode) ? findCard(value) : null;
        if (card != null) {
            useCard(card[0], card[1], CREDIT.equals(card[2]));
        } else if (!"1".equals(mode) && isCardNumber(value)) {
            useCard(null, mask(value), value.length() == 16);
        } else {
            refuse("银行卡信息有误，无法开通");
            return;
        }
        reply(params("open_rules", openRules()));
    }

    /** type: "01" a verify query, "02" a payment, "03" or "04" a card opening. */
    public void queryStatus(String qn, String type) {
        String kind = "04".equals(type) ? KIND_OPEN : type;
        if (qn == null || !qn.equals(queryNumber) || !queryKind.equals(kind)) {
            refuse("查询号无效");
            return;
        }
        polls++;
        JSONObject params;
        if (KIND_VERIFY.equals(kind)) {
            params = verifyFailure == null ? params("status", "00")
                    : params("status", "03", "fail_msg", verifyFailure);
        } else if (polls == 1) {
            reply(params("status", "01"));
            return;
        } else if (!paid) {
            params = params("status", "03", "fail_msg", KIND_PAY.equals(kind)
                    ? "支付失败：发卡行未确认本次扣款，请稍后重试或更换银行卡"
                    : "开通失败：发卡行未确认开通，请稍后重试");
        } else if (KIND_PAY.equals(kind)) {
            boolean temporary = cardId == null && !saveCard;
            JSONArray rows = new JSONArray();
            rows.put(params("label", "订单号", "value", orderId));
            rows.put(params("label", "交易时间", "value", orderTime));
            rows.put(params("label", "支付卡号", "value", cardMasked));
            params = params("status", "00", "result", rows,
                    "openupgrade_flag", temporary ? "0" : "1",
                    "temporary_pay_flag", temporary ? "1" : "0",
                    "temporary_pay_info",
                    temporary ? "本次为临时支付，开通此卡后下次支付无需再输入卡号" : "");
            if (saveCard) {
                bindCard();
            }
        } else {
            params = params("status", "00", "open_info", "您的银行卡已开通，可直接用于支付");
            bindCard();
        }
        queryNumber = null;
        reply(params);
    }

    private void useCard(String id, String masked, boolean credit) {
        cardId = id;
        cardMasked = masked;
        cardCredit = credit;
        smsSent = false;
        queryNumber = null;
    }

    /** The card-opening form's fields */
    private JSONArray openRules() {
        JSONArray rules = new JSONArray();
        rules.put(field("name", "name", "持卡人姓名", ""));
        rules.put(field("cert_type", "cert_type", "证件类型", ""));
        rules.put(field("cert_id", "cert_id", "证件号码", "请输入证件号码"));
        rules.put(field("mobile", "mobile", "手机号", "银行预留手机号"));
        rules.put(field("sms", "sms", "短信验证码", "6位数字"));
        openTypes = new String[] {"name", "cert_type", "cert_id", "mobile", "sms"};
        return rules;
    }

    /**
     * The pay form's fields follow the card: a credit card is checked by expiry and CVN2 first.
     * entrust: the opening form (entrust_rules) is answered in place of the pay form.
     */
    private JSONObject cardRules(boolean entrust) {
        JSONArray rules = new JSONArray();
        rules.put(field("pan", "pan", "卡号", "请输入银行卡卡号"));
        if (cardCredit) {
            rules.put(field("expire", "expire", "有效期", "月年，如0528"));
            rules.put(field("cvn2", "cvn2", "CVN2", "卡背面末三位数字"));
            payTypes = new String[] {"pan", "expire", "cvn2", "mobile", "sms"};
        } else {
            rules.put(field("pwd", "pin", "银行卡密码", "6位数字"));
            payTypes = new String[] {"pan", "pwd", "mobile", "sms"};
        }
        rules.put(field("mobile", "mobile", "手机号", "银行预留手机号"));
        rules.put(field("sms", "sms", "短信验证码", "6位数字"));
        boolean newCard = cardId == null;
        return params(entrust ? "entrust_rules" : "rules", entrust ? openRules() : rules,
                "verify_flag", newCard && cardCredit ? "0" : "1",
                "entrust_flag", newCard && !cardCredit ? "0" : "1",
                "fail_continue", "1");
    }

    /** null when the form fits the fields asked for; otherwise why not. */
    private String checkForm(String values, String[] types, boolean needsSms) {
        if (types.length == 0) {
            return "请先选择银行卡";
        }
        String[] v = values == null ? new String[0] : values.split(",", -1);
        if (v.length != types.length) {
            return "提交的信息不完整，请重新填写";
        }
        int pan = indexOf(types, "pan");
        if (pan >= 0 && !isCardInUse(v[pan])) {
            return "卡号与所选银行卡不一致";
        }
        if (needsSms && !smsSent) {
            return "请先获取短信验证码";
        }
        return null;
    }

    /** A bound card sends no number; a new card's must be the one checked. */
    private boolean isCardInUse(String pan) {
        return cardId != null || (isCardNumber(pan) && mask(pan).equals(cardMasked));
    }

    private void startQuery(String kind) {
        queryNumber = "qn" + System.currentTimeMillis() + (++serial);
        queryKind = kind;
        polls = 0;
        reply(params("qn", queryNumber));
    }

    private void bindCard() {
        if (cardId == null) {
            synchronized (boundCards) {
                cardId = "card" + (++serial);
                boundCards.add(new String[] {cardId, cardMasked, cardCredit ? CREDIT : DEBIT});
            }
        }
    }

    private static String[] findCard(String id) {
        synchronized (boundCards) {
            for (Iterator<String[]> it = boundCards.iterator(); it.hasNext();) {
                String[] card = it.next();
                if (card[0].equals(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    private static boolean isCardNumber(String pan) {
        if (pan == null || !pan.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String mask(String pan) {
        return pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "*")
                + pan.substring(pan.length() - 4);
    }

    /** MMYY before this month; a malformed expiry counts as past. */
    private static boolean isPast(String mmyy) {
        if (mmyy == null || !mmyy.matches("(0[1-9]|1[0-2])\\d{2}")) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int card = (2000 + Integer.parseInt(mmyy.substring(2))) * 12
                + Integer.parseInt(mmyy.substring(0, 2));
        return card < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }

    private static int indexOf(String[] types, String type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject field(String type, String name, String label, String placeholder) {
        return params("type", type, "name", name, "label", label, "placeholder", placeholder);
    }

    private static JSONObject params(Object... keysAndValues) {
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }

    private void reply(JSONObject params) {
        send(params("resp", "00", "msg", "", "params", params));
    }

    private void refuse(String message) {
        send(params("resp", "01", "msg", message));
    }

    private void send(JSONObject answer) {
        final String message = answer.toString();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPayResponse(0, message);
                }
            }
        }, DELAY_MS);
    }
}
