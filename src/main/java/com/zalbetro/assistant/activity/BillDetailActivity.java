/*
 * Shows the account balance passed in the intent extras and a grouped, expandable bill list
 * fetched from the server. onCreate binds views, which also draws the balance, attaches listeners
 * and calls loadBills; refresh repeats loadBills. Each load shows a loading dialog, and
 * BillLoadHandler fills the list, sends the user to login on an invalid session, or shows an
 * error, dismissing the dialog on every path.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.BillListAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.model.BillGroup;
import com.zalbetro.assistant.model.BillParentData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户账户余额详细信息Activity
 * */
public class BillDetailActivity extends Activity implements Refreshable {

	private ImageButton backButton;

	private TextView balanceView;

	private ImageButton actionButton;

	ExpandableListView billList;

	BillListAdapter adapter;

	/**
	 * Page number sent with each fetch; nothing in this class changes it from 1.
	 */
	private int page = 1;

	/**
	 * Replaced by each loadBills call; the handler dismisses the most recent one.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_billdetail);
		ActivityHelper.addActivity(this);
		bindViews();

		bindListeners();

		loadBills();
	}

	public void showBalance() {
		Bundle bundle = getIntent().getExtras();
		// 余额设置
		SpannableString spannableString = new SpannableString(
				bundle.getString("balance"));
		// Colors only the last character black; for a 6-character balance the span covers index 5
		// to 6, and an empty balance string makes the start -1, which setSpan rejects.
		spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
				spannableString.length() - 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		balanceView.setText(spannableString);
	}

	private void loadBills() {
		loadingDialog = DialogUtils.createLoadingDialog(this, "数据加载中..");
		loadingDialog.show();
		GoldenMallApp.api.fetchBills(AppUtils.getSession(), page,
				new BillLoadHandler());
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		billList = (ExpandableListView) findViewById(R.id.elv_mybill_list);

		balanceView = (TextView) this.findViewById(R.id.tv_mybill_balance);
		// Runs here so the balance is drawn once balanceView is found; it reads the extras again
		// on each call.
		showBalance();
	}

	private void showBills(ArrayList<BillParentData> bills) {
		// Builds a new adapter for every load instead of updating the old one, then opens the
		// first group.
		adapter = new BillListAdapter(this, bills);
		billList.setAdapter(adapter);
		billList.expandGroup(0);
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		actionButton.setOnClickListener(new ActionBarPopup(this));
		billList.setOnChildClickListener(new BillDetailChildClickListener(this));
		billList.setOnGroupExpandListener(new BillDetailGroupExpandListener(
				this));
	}

	private class BillLoadHandler extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject response) {
			BillGroup funds = ResponseParser.parseFunds(response);
			// success means the bills loaded, sessionInvalid means login is required, and
			// otherwise message holds the message to show.
			if (funds.success) {
				ArrayList<BillParentData> bills = funds.parents;
				showBills(bills);
			} else if (funds.sessionInvalid) {
				AppUtils.startActivity(BillDetailActivity.this,
						LoginActivity.class);
			} else {
				DialogUtils.showMessage(BillDetailActivity.this, funds.message);
			}

			// Dismissed after any of the three outcomes, including the login redirect.
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(Throwable error, JSONObject errorResponse) {
			// Passing null makes showError fall back to the login_failed string.
			showError(null);
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(Throwable error) {
			DialogUtils.showNetworkError(BillDetailActivity.this);
			loadingDialog.dismiss();
		}

		/**
		 * Shows message as a short toast; null is replaced by the R.string.login_failed text.
		 */
		private void showError(String message) {
			if (message == null) {
				message = getText(R.string.login_failed).toString();
			}
			Toast toast = Toast.makeText(BillDetailActivity.this, message,
					Toast.LENGTH_SHORT);

			toast.show();
		}
	}

	@Override
	public void refresh() {
		loadBills();
	}
}
