/*
 * Shows one detail item whose id arrives as the "ids" string extra. loadDetail requests the item
 * with a loading dialog and FocusPicDetailHandler, and showDetail fills the title, time and HTML
 * content. refresh repeats the same request through Refreshable. If StringUtils.isEmpty rejects
 * the id, only an error toast appears and no request is sent.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.http.handler.FocusPicDetailHandler;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.FocusPicData;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 详细信息
 */
public class FocusPicDetailActivity extends Activity implements Refreshable {

    private ImageButton backButton;
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    private Dialog progressDialog = null;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Logged on every resume, not only on first creation.
        MobclickAgent.onEvent(this, "focus_pic");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focuspic_detail);
        ActivityHelper.addActivity(this);
        getIds();
        initViews();
        bindListeners();
        loadDetail();
    }

    private void loadDetail() {
        // The id is read from the intent on each call, so refresh uses the same id as the first
        // load.
        if (StringUtils.isEmpty(getIds())) {
            AppUtils.showToast(this, "参数有误");
        }else {
            this.progressDialog = DialogUtils.createLoadingDialog(this, "数据加载中...");
            this.progressDialog.show();
            // The handler gets this activity and the dialog so it can deliver data and close the
            // dialog.
            GoldenMallApp.api.loadFocusPicDetail(getIds(), new FocusPicDetailHandler(this, progressDialog));
        }
    }

    private String getIds() {
        return getIntent().getStringExtra("ids");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ActivityClickListener(this));
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_common_backup);
        titleText = (TextView) findViewById(R.id.focusdetail_title);
        timeText = (TextView) findViewById(R.id.focusdetail_time);
        contentText = (TextView) findViewById(R.id.focusdetail_content);
    }

    /**
     * Public so callers outside this class can fill the screen.
     */
    public void showDetail(FocusPicData data) {
        titleText.setText(data.getTitle());
        timeText.setText(data.getTime());
        // The content is parsed as HTML, so markup in it shows as styled text.
        contentText.setText(Html.fromHtml(data.getContent()));
    }

    @Override
    public void refresh() {
        loadDetail();
    }
}
