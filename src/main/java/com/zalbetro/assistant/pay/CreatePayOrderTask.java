/*
 * Creates a payment order on a gateway and hands the returned trade number to UPPayAssistEx.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground reads the amount from the
 * activity's input field, builds an MD5-signed form, POSTs it and pulls tradeNo out of the first
 * response line. onPostExecute closes the progress dialog and either starts the plugin or shows a
 * failure dialog. tradeNo is the only state carried from the background step to the UI step, and
 * any exception in the background step becomes a false result.
 */
package com.zalbetro.assistant.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.ChargingActivity;
import com.unionpay.UPPayAssistEx;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreatePayOrderTask extends AsyncTask<Integer, Integer, Boolean> {

	/** 系统属性：宝付网关地址，运行与测试时指向本机 */
	public static final String GATEWAY_PROPERTY = "baofoo.gateway";
	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so the task must be started through
	 * execute for both callbacks to run in order.
	 */
	private AlertDialog progressDialog;
	/**
	 * Package-private so that InstallPluginListener can use it as the install context.
	 */
	ChargingActivity activity;
	/**
	 * Stays null until requestTradeNo parses the response. It is written on the worker thread and
	 * read in onPostExecute.
	 */
	private String tradeNo = null;
	/**
	 * This order number goes both into the signed string and into the TransId form field.
	 */
	private String transId = "";
	
	public CreatePayOrderTask(ChargingActivity activity, String transId) {
		this.activity = activity;
		this.transId = transId;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new CreateOrderProgressDialog(this, activity);
		progressDialog.setMessage("正在创建宝付支付订单");
		// Non-cancelable, so the user can't back out of the dialog while the request runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		// The params array is ignored; the amount is read from the activity's view instead.
		boolean result = true;
		try {
			requestTradeNo();
		} catch (Exception e) {
			// Any failure ends here and turns into a false result: an unparsable amount, a network
			// error or an unexpected reply.
			System.out.println(e);
			result = false;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// Dismissed before either branch, so neither the plugin screen nor the failure dialog
		// opens on top of it.
		progressDialog.dismiss();
		if (result) {
			// -1 means the payment plugin is not installed
			if (UPPayAssistEx.startPay(activity, null, null, tradeNo, "00") == -1) {
				// Built only when startPay returns -1. Any other return value shows no dialog
				// here.
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("安装提示");
				dialog.setMessage("请先安装支付插件");
				dialog.setPositiveButton("确认", new InstallPluginListener(this));
				dialog.setNegativeButton("取消", new CancelClickListener(this));
				dialog.create().show();
			}
		}
		else {
			// This local variable shadows the progressDialog field, which was already dismissed
			// above.
			AlertDialog progressDialog = new CreateOrderFailedDialog(this, activity);
			progressDialog.setMessage("创建订单失败");
			progressDialog.show();
		}
	}
	
	private void requestTradeNo() throws Exception {
		// The amount is read as text from this field. Empty or non-numeric text makes new
		// BigDecimal throw, and doInBackground catches that.
		EditText charge_value = (EditText)activity.findViewById(R.id.recharge_money_shengnum);
		
		// Without the system property set, the built-in gateway address is used.
		String commUrl = System.getProperty(GATEWAY_PROPERTY, "http://gw.baofoo.com/payupwap");
		String MemeberID = "YOUR_MEMBER_ID";
		String TerminalID = "YOUR_TERMINAL_ID";
		String MD5key = "YOUR_MD5_KEY";
		String payParam = getParam(MemeberID, TerminalID, MD5key, new BigDecimal(charge_value.getText().toString()));
		URL url = new URL(commUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setUseCaches(false);
		connection.setConnectTimeout(30000); 
		connection.connect();  
		
		// writeBytes keeps only the low byte of each char. The item text and URLs reach it already
		// percent-encoded, so they survive as ASCII.
		DataOutputStream dataOutStream = new DataOutputStream(connection.getOutputStream());
		dataOutStream.writeBytes(payParam);
		dataOutStream.flush();
		dataOutStream.close();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		// Only the first response line is read. A null line, from an empty reply, makes the
		// substring below throw.
		String line = reader.readLine(); 
		reader.close();
		connection.disconnect();  
		
		// Skips the 8 characters of "tradeNo=" and stops 2 characters before "respCode". For
		// example, with tradeNo= at index 0 and respCode at index 20, the value is characters 8 to
		// 17. If either marker is missing, indexOf gives -1 and substring throws, which is
		// reported as failure.
		tradeNo = line.substring(line.indexOf("tradeNo=")+8, line.indexOf("respCode")-2);
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getParam(String memeberID, String terminalID, String md5key, BigDecimal orderMoney) throws Exception {
		// The single tradeDate string goes into both the signature and the TradeDate field, so the
		// two always agree.
		SimpleDateFormat dfm = new SimpleDateFormat("yyyyMMddHHmmss");
		String tradeDate = dfm.format(new Date());
		// Multiplies by 100 and keeps the integer part. 12.34 becomes 1234, while 12.345 gives
		// 1234.5, which is cut to 1234.
		String money = String.valueOf(orderMoney.multiply(new BigDecimal("100")).intValue());
		// Fields are joined with | in a fixed order, ending with the MD5 key. The key is hashed
		// into the signature but is never added to the form. money and transId are the same values
		// sent in the form below.
		String signString = memeberID + "|" + "4010001" + "|" + tradeDate + "|" + transId + "|" + money + "|"
		+"http://www.shop.example/view/pay/bf/Notify.jsp" + "|" + "http://www.shop.example/view/pay/bf/Notify.jsp" + "|" + "0" + "|" + md5key;
		String str = md5(signString,"utf-8");
		
		// URL-encoded as UTF-8 so the Chinese text becomes ASCII before writeBytes sends it.
		String commodity = URLEncoder.encode("GameBox酷币网银宝付充值", "utf-8");
		String userName = URLEncoder.encode("GameBox酷币网银宝付充值", "utf-8");
		String additionalInfo = URLEncoder.encode("GameBox酷币网银宝付充值", "utf-8");
		
		String pageUrl = URLEncoder.encode("http://www.shop.example/view/pay/bf/Notify.jsp", "utf-8");
		String returnUrl = URLEncoder.encode("http://www.shop.example/view/pay/bf/Notify.jsp", "utf-8");
		
		StringBuilder sb = new StringBuilder("");
		sb.append("PayID=").append("4010001");
		sb.append("&MemberID=").append(memeberID);
		sb.append("&TerminalID=").append(terminalID);
		sb.append("&TradeDate=").append(tradeDate);
		sb.append("&OrderMoney=").append(money);
		sb.append("&TransId=").append(transId);
		sb.append("&ReturnUrl=").append(returnUrl);
		sb.append("&PageUrl=").append(pageUrl);
		sb.append("&KeyType=").append("1");
		sb.append("&Signature=").append(str);
		sb.append("&CommodityName=").append(commodity);
		sb.append("&CommodityAmount=").append("1");
		sb.append("&UserName=").append(userName);
		sb.append("&AdditionalInfo=").append(additionalInfo);
		sb.append("&InterfaceVersion=").append("4.0");
		sb.append("&noticeType=").append("0");
		return sb.toString();
	}
	
	public String md5(String str, String charset) throws Exception {
		// A null input returns null instead of throwing.
		if (str != null) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes(charset));
			byte[] encodedValue = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < encodedValue.length; i++) {
				// OR-ing with 0xFFFFFF00 forces an 8-digit hex string, and substring(6) keeps its
				// last two digits, zero-padded. Byte 0x0A gives ffffff0a and then 0a, so the 16
				// digest bytes become 32 lowercase hex characters.
				sb.append(Integer.toHexString(
						(0xFF & encodedValue[i]) | 0xFFFFFF00).substring(6));
			}
			return sb.toString();
		} else {
			return null;
		}
	}
}
