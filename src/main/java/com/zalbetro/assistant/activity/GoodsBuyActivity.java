/*
 * Lets the user buy a goods item either by count or by cash amount, on two pages of a view pager.
 * The goods arrive through the intent, are shown at once, and are then refreshed from the server;
 * each successful refresh overwrites price, stock and the two minimums and redraws both pages.
 * Text watchers on the two inputs call refreshNumTotal and refreshCashTotal, and confirm checks
 * the count against minimum count, minimum fee and stock before passing the goods with its
 * purchase to the payment screen.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.image.SmartImageView;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.constant.AmountType;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.listener.AmountTextWatcher;
import com.zalbetro.assistant.listener.DecimalLimitWatcher;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买商品：按数量买（输入数量，算出总价）或按金额买（输入金额，算出可买数量），确定后去付款。
 */
public class GoodsBuyActivity extends Activity implements View.OnClickListener, Refreshable {

	/**
	 * Refreshed values are written into this same object, which is later handed to the payment
	 * screen with the purchase set.
	 */
	private GameDetail goods;
	private ViewPager buyArea;
	private TextView goodsName;
	private SmartImageView goodsPic;
	private EditText numInput;
	private EditText cashInput;
	private TextView numTotalText;
	private TextView cashTotalText;
	private View numArea;
	private View cashArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_buy);
		ActivityHelper.addActivity(this);
		// The extra must be present; every later method dereferences goods.
		goods = (GameDetail) getIntent().getSerializableExtra("selectGoods");
		bindViews();
		showGoods();
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void bindViews() {
		((ImageButton) findViewById(R.id.ib_common_backup)).setOnClickListener(new ActivityClickListener(this));
		((ImageButton) findViewById(R.id.ib_common_action_bar)).setOnClickListener(new ActionBarPopup(this));
		goodsName = (TextView) findViewById(R.id.tv_goodsbuy_goods_name);
		goodsPic = (SmartImageView) findViewById(R.id.siv_goodsbuy_main_pic);
		findViewById(R.id.tv_goodsbuy_tab_num_buy).setOnClickListener(this);
		findViewById(R.id.tv_goodsbuy_tab_cash_buy).setOnClickListener(this);
		((Button) findViewById(R.id.btn_goodsbuy_buy_confirm)).setOnClickListener(this);

		// Both pages are inflated without a parent and shown through the pager; page 0 buys by
		// count and page 1 by cash, which confirm relies on.
		numArea = getLayoutInflater().inflate(R.layout.layout_goods_buy_num_area, null);
		numInput = (EditText) numArea.findViewById(R.id.et_goodsbuy_input_buy_num);
		numTotalText = (TextView) numArea.findViewById(R.id.tv_goodsbuy_numarea_total_price);
		numInput.addTextChangedListener(new AmountTextWatcher(this, AmountType.NUM));

		cashArea = getLayoutInflater().inflate(R.layout.layout_goods_buy_cash_area, null);
		cashInput = (EditText) cashArea.findViewById(R.id.et_goodsbuy_input_buy_cash);
		cashTotalText = (TextView) cashArea.findViewById(R.id.tv_goodsbuy_casharea_total_num);
		cashInput.addTextChangedListener(new DecimalLimitWatcher(this));
		cashInput.addTextChangedListener(new AmountTextWatcher(this, AmountType.CASH));

		List<View> pages = new ArrayList<View>();
		pages.add(numArea);
		pages.add(cashArea);
		buyArea = (ViewPager) findViewById(R.id.vp_goodsbuy_buy_area);
		buyArea.setAdapter(new ViewPagerAdapter(pages));
	}

	private void showGoods() {
		goodsName.setText(goods.getName());
		goodsPic.setImageUrl(goods.getImgUrl(), R.drawable.iv_goodsbuy_loading, R.drawable.iv_goodsbuy_loading);
		// Price and stock are joined with the unit: a price of 2.5 with unit kg shows as 2.5元/kg.
		String price = goods.getPrice() + "元/" + goods.getGoodsUnit();
		String stock = goods.getStock() + goods.getGoodsUnit();
		setText(numArea, R.id.tv_goodsbuy_numarea_price_value, price);
		setText(numArea, R.id.tv_goodsbuy_numarea_stock_value, stock);
		setText(numArea, R.id.tv_goodsbuy_numarea_gameserver_value, goods.getServerText());
		setText(numArea, R.id.tv_goodsbuy_numarea_minbuycount_value, goods.getMinBuyCount() + goods.getGoodsUnit());
		setText(cashArea, R.id.tv_goodsbuy_casharea_price_value, price);
		setText(cashArea, R.id.tv_goodsbuy_casharea_stock_value, stock);
		setText(cashArea, R.id.tv_goodsbuy_casharea_gameserver_value, goods.getServerText());
		setText(cashArea, R.id.tv_goodsbuy_casharea_minbuycash_value, goods.getMinBuyFee() + "元");
		// Totals are recomputed here so a refreshed price applies to whatever the user already
		// typed.
		refreshNumTotal();
		refreshCashTotal();
	}

	private static void setText(View area, int id, String text) {
		((TextView) area.findViewById(id)).setText(text);
	}

	/** 取最新的价格、库存与起购量 */
	@Override
	public void refresh() {
		// The request completes later; until the handler below runs, the screen shows the values
		// from the intent.
		GoldenMallApp.api.getGoodsDetail(goods.getId(), new GoodsDetailHandler());
	}

	public String getCashInput() {
		return cashInput.getText().toString();
	}

	private int getNumInput() {
		String text = numInput.getText().toString();
		// Empty input counts as 0; parseInt throws on text that is not a whole number in int
		// range.
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/** 按数量：总价 = 数量 × 单价 */
	public void refreshNumTotal() {
		numTotalText.setText(totalOf(getNumInput()).toPlainString() + "元");
	}

	/** 按金额：可买数量 = 金额 ÷ 单价，舍去零头 */
	public void refreshCashTotal() {
		cashTotalText.setText(countOf(getCashInput()) + goods.getGoodsUnit());
	}

	private BigDecimal totalOf(int count) {
		// Exact decimal arithmetic rounded half up to cents: a price of 0.35 times 3 gives 1.05.
		return BigDecimal.valueOf(goods.getPrice()).multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP);
	}

	private int countOf(String cash) {
		// Empty text or a lone dot counts as 0, and a price of zero or less also gives 0, so the
		// division below never divides by zero.
		if (TextUtils.isEmpty(cash) || ".".equals(cash) || goods.getPrice() <= 0) {
			return 0;
		}
		// Rounds down to whole items: a cash amount of 10 at a price of 3 gives 3.
		return new BigDecimal(cash).divide(BigDecimal.valueOf(goods.getPrice()), 0, RoundingMode.DOWN).intValue();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_goodsbuy_tab_num_buy:
			buyArea.setCurrentItem(0);
			break;
		case R.id.tv_goodsbuy_tab_cash_buy:
			buyArea.setCurrentItem(1);
			break;
		case R.id.btn_goodsbuy_buy_confirm:
			confirm();
			break;
		}
	}

	private void confirm() {
		// The count comes from whichever page is showing, so a value typed on the other page is
		// ignored.
		int count = buyArea.getCurrentItem() == 0 ? getNumInput() : countOf(getCashInput());
		// Computed before the checks because the minimum-fee check compares against it.
		BigDecimal total = totalOf(count);
		// Checks run in order and only the first failure is reported: nothing entered, below
		// minimum count, below minimum fee, then above stock.
		if (count <= 0) {
			AppUtils.showToast(this, "请输入购买数量或金额");
		} else if (count < goods.getMinBuyCount()) {
			AppUtils.showToast(this, "最少购买" + goods.getMinBuyCount() + goods.getGoodsUnit());
		} else if (total.doubleValue() < goods.getMinBuyFee()) {
			AppUtils.showToast(this, "最低购买金额为" + goods.getMinBuyFee() + "元");
		} else if (count > goods.getStock()) {
			AppUtils.showToast(this, "库存不足");
		} else {
			// The purchase is written into goods only after every check passes.
			goods.setPurchase(count, total.doubleValue());
			AppUtils.startActivity(this, GoodsPayActivity.class, "selectGoods", goods);
		}
	}

	/** 商品详情 */
	class GoodsDetailHandler extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject response) {
			try {
				// Only price, stock and both minimums are copied over; every other field of goods
				// stays as it came from the intent.
				GameDetail detail = ResponseParser.parseGoodsDetail(response);
				goods.setPrice(detail.getPrice());
				goods.setStock(detail.getStock());
				goods.setMinBuyFee(detail.getMinBuyFee());
				goods.setMinBuyCount(detail.getMinBuyCount());
				showGoods();
			} catch (JSONException e) {
				AppUtils.showToast(GoodsBuyActivity.this, "商品信息获取失败");
			}
		}

		@Override
		public void onFailure(Throwable e) {
			// On failure the previous values stay on screen.
			DialogUtils.showNetworkError(GoodsBuyActivity.this);
		}
	}
}
