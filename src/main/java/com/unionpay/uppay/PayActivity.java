package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.mpay.pages.CardInfoPage;
import com.unionpay.mpay.pages.PayViewBase;
import com.unionpay.mpay.utils.EngineCallback;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.utils.UPPayEngine;
import com.unionpay.mpay.widgets.PayDialog;
import com.unionpay.uppay.model.PayConfig;
import com.unionpay.uppay.net.GprsUtil;
import com.unionpay.uppay.net.HttpRequester;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank-card plug-in's host, started by UPPayAssistEx.startPay with the trade number "tn". It
 * holds what the pages share (the engine, the dialog and the payment, looked up by the keys the
 * pages use), shows one page at a time, keeps the pages before it for Back, and hands Back to the
 * page on screen. As it opens it asks the card service for the order of "tn", whose rows head the
 * pages, then it shows the card page.
 */
public class PayActivity extends Activity implements EngineCallback {

    /** System property: the help page the card page links to */
    public static final String HELP_PROPERTY = "uppay.help.url";

    private final Map<String, Object> objects = new HashMap<String, Object>();
    private final PayConfig config = new PayConfig();
    private final List<PayViewBase> pages = new ArrayList<PayViewBase>();
    private final PayData payData = new PayData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UPPayEngine engine = new UPPayEngine();
        payData.orderId = getIntent().getStringExtra("tn");
        payData.orderTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        payData.cardList = engine.getBoundCards();
        payData.hasPresetCard = !payData.cardList.isEmpty();
        payData.webUrl = System.getProperty(HELP_PROPERTY, "http://127.0.0.1:8687/uppay/help");
        objects.put(null, payData);
        objects.put(UPPayEngine.class.toString(), engine);
        objects.put(PayDialog.class.toString(), new PayDialog(this));
        GprsUtil.initGprsConnection(this);
        HttpRequester.setAppContext(this);
        engine.setListener(this);
        engine.requestOrder(payData.orderId);
    }

    /** The order's answer: its rows are kept for the pages, then the card page opens */
    @Override
    public void onPayResponse(int code, String message) {
        if (code == 0) {
            try {
                payData.orderDetails = JsonUtils.getArray(JsonUtils.getObject(new JSONObject(message), "params"), "order");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showPage(new CardInfoPage(this));
    }

    /** The shared engine, dialog or (under null) payment, by the keys the pages use */
    public Object getObject(String key) {
        return objects.get(key);
    }

    public Object getConfig() {
        return config;
    }

    public void showPage(PayViewBase page) {
        pages.add(page);
        setContentView(page);
    }

    /** Goes back to the page before the one on screen; leaving the first page ends the plug-in. */
    public void popPage() {
        pages.remove(pages.size() - 1);
        if (pages.isEmpty()) {
            finish();
        } else {
            setContentView(pages.get(pages.size() - 1));
        }
    }

    @Override
    public void onBackPressed() {
        pages.get(pages.size() - 1).onBackPressed();
    }
}
