/*
 * Settings screen for cache cleanup, version checks with an update download, feedback, about,
 * notification toggles and logout. onCreate finds views, builds the update, exit and progress
 * dialogs, routes clicks through onClick and creates the two handlers. onResume recomputes the
 * cache size and the logout visibility each time the screen returns. Cache clearing collects files
 * under getCacheDir(), switches the row into a clearing state and hands the list to a
 * single-thread executor; deleteCacheFiles and notifyProgressComplete post progress to
 * CleanCacheHandler, and onClearFinished restores the row. Version checks go through
 * GoldenMallApp.api, and showUpdateDialog, setDownloadProgress and dismissProgress are the public
 * entry points for the update offer and the download progress.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.handler.CleanCacheHandler;
import com.zalbetro.assistant.handler.SettingsHandler;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.net.callback.VersionCheckCallback;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.FileUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.zalbetro.assistant.model.BannerItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingActivity extends Activity implements View.OnClickListener, Refreshable {

    public static final String TAG = SettingActivity.class.getSimpleName();

    private Button mBtnLogout, mBtnCancel, mBtnConfirm;

    private RelativeLayout mRlClearCache, mRlCheckVersion, mRlFeedback, mRlAboutUs, mRlNotification, mRlDistrub;

    private TextView mTvVersion, mTvCacheSize, mTvClearCache;

    private LinearLayout mExitDialogView;

    private Dialog mExitDialog;

    /**
     * Kept as a builder rather than a dialog: each show() call on it creates a fresh AlertDialog
     * from the stored title, message and buttons.
     */
    private AlertDialog.Builder mCheckUpdataDialog;

    private ProgressDialog mPdUpdata;

    /**
     * Created in initHandlers, which runs last in onCreate; deleteCacheFiles and
     * notifyProgressComplete post to it.
     */
    private CleanCacheHandler mProgressHandler;

    private CheckBox mCbNotification, mCbDistrub;

    private ViewSwitcher mVsClearCache;

    SettingsHandler updateManager;

    /**
     * The most recent update info passed to showUpdateDialog.
     */
    BannerItem updateInfo;
    
    @Override
    protected void onPause(){
    	
    	super.onPause();
		MobclickAgent.onPause(this);
}
	
    @Override
    protected void onResume(){
    	
		super.onResume();
		MobclickAgent.onResume(this);
		// Recomputed on every resume, so the cache size and the logout button reflect changes made
		// while another screen was in front.
		refreshCacheSize();
		refreshLogoutButton();
}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        
        ActivityHelper.addActivity(this);
        
        findViews();
        initViews();
        bindListeners();
        initHandlers();
    }

    @SuppressLint("InflateParams")
    private void findViews() {
        mRlClearCache = (RelativeLayout) findViewById(R.id.layout_setting_clear_cache);
        mRlCheckVersion = (RelativeLayout) findViewById(R.id.layout_setting_check_version);
        mRlFeedback = (RelativeLayout) findViewById(R.id.layout_setting_feedback);
        mRlAboutUs = (RelativeLayout) findViewById(R.id.layout_setting_aboutus);
        mBtnLogout = (Button) findViewById(R.id.btn_setting_logout);
        mRlNotification = (RelativeLayout) findViewById(R.id.rl_settings_notication);
        mRlDistrub = (RelativeLayout) findViewById(R.id.rl_settings_distrub);

        mTvClearCache = (TextView) mRlClearCache.findViewById(R.id.tv_settings_clear_cache);
        // The switcher's two children are toggled by showNext when clearing starts and by
        // showPrevious when it ends, with the fades set here.
        mVsClearCache = (ViewSwitcher) mRlClearCache.findViewById(R.id.vs_settings_clear_cache);
        mVsClearCache.setInAnimation(this, android.R.anim.fade_in);
        mVsClearCache.setOutAnimation(this, android.R.anim.fade_out);

        mCbNotification = (CheckBox) mRlNotification.findViewById(R.id.cb_settings_notification);
        mCbDistrub = (CheckBox) mRlDistrub.findViewById(R.id.cb_settings_distrub);

        mTvVersion = (TextView) mRlCheckVersion.findViewById(R.id.tv_setting_version);
        mTvCacheSize = (TextView) mRlClearCache.findViewById(R.id.tv_setting_cache);

        // Inflated with a null parent because the view is passed to AppUtils.createDialog in
        // initExitDialog rather than added to this layout.
        mExitDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_setting_exit_dialog, null);
        mBtnConfirm = (Button) mExitDialogView.findViewById(R.id.btn_setting_exit_dialog_confirm);
        mBtnCancel = (Button) mExitDialogView.findViewById(R.id.btn_setting_exit_dialog_cancel);
    }

    /**
     * initExitDialog needs mExitDialogView, which findViews has already built.
     */
    private void initViews() {
        buildUpdateDialog();
        initExitDialog();
        loadVersionName();
        initProgressDialog();
    }

    /**
     * 设置注销按钮的显示
     */
    public void refreshLogoutButton() {
        
        String session = AppUtils.getSessionKey();
        // An empty or missing session key hides logout; any non-empty key shows it.
        if (StringUtils.isEmpty(session)) {
            mBtnLogout.setVisibility(View.GONE);
        }else {
            mBtnLogout.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindListeners() {
        // click
        mRlClearCache.setOnClickListener(this);
        mRlCheckVersion.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mRlAboutUs.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mRlCheckVersion.setOnClickListener(this);
        mRlNotification.setOnClickListener(this);
        mRlDistrub.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    private void initHandlers() {
        mProgressHandler = new CleanCacheHandler(this);
        updateManager = new SettingsHandler(this);

    }

    // 更新
    private void buildUpdateDialog() {
        mCheckUpdataDialog = new AlertDialog.Builder(this);
        mCheckUpdataDialog.setTitle("更新提示");
        mCheckUpdataDialog.setMessage("发现新版本，现在就去更新?");
        mCheckUpdataDialog.setNegativeButton("确定", new SettingOkClickListener(this));
        mCheckUpdataDialog.setPositiveButton("稍后再说", new SettingCancelClickListener(this));
        mCheckUpdataDialog.create();
    }

    void initProgressDialog() {
        mPdUpdata = new ProgressDialog(this);
        // The horizontal style shows a bar whose default maximum is 100, matching the percent
        // passed to setDownloadProgress.
        mPdUpdata.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPdUpdata.setMessage("正在下载更新");

    }

    private void initExitDialog() {
        mExitDialog = AppUtils.createDialog(this, mExitDialogView);
    }

    private void loadVersionName() {
        String versionName = "";
        try {
            // The finally block sets the label in every case, so a failed lookup leaves it showing
            // the empty string.
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            mTvVersion.setText(versionName);
        }
    }

    /**
     * Recurses, dividing by 1024, until the value drops below 1; the deepest call returns null,
     * and the level just above it formats its own value with the suffix for its depth. Example:
     * 2048 at depth 0 calls with 2.0 at depth 1, which calls with 0.0019 at depth 2 and gets null,
     * so depth 1 returns "2.0 K" and depth 0 passes that up unchanged.
     */
    private String formatSize(double l, int digit) {
        String size = null;
        if (l < 1) {
            size = null;
        } else {
            size = formatSize(l / 1024, digit + 1);
            if (size == null) {
                size = Double.toString(roundToTwoDecimals(l));
                switch (digit) {
                    case 0:
                        size += " bytes";
                        break;
                    case 1:
                        size += " K";
                        break;
                    case 2:
                        size += " M";
                }
            }
        }
        return size;
    }

    private double roundToTwoDecimals(double num) {
        // The constructor takes the double's exact binary value, so 1.005, stored slightly below
        // that, rounds to 1.0, while 1.23456 becomes 1.23.
        BigDecimal d = new BigDecimal(num);
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setDownloadProgress(int percent) {
        mPdUpdata.setProgress(percent);
    }

    private void startClearCache(List<File> caches) {
        // The row stops taking clicks until onClearFinished, so a second clear cannot start while
        // files are still being deleted.
        mRlClearCache.setClickable(false);

        // 更新视图
        mVsClearCache.showNext();
        mTvClearCache.setText(R.string.setting_clearing);

        startClearCacheTask(caches);
    }

    /**
     * Undoes each step of startClearCache: the switcher goes back, the label goes back and the row
     * becomes clickable again.
     */
    public void onClearFinished() {
        mVsClearCache.showPrevious();
        mTvClearCache.setText(R.string.setting_clear);
        mRlClearCache.setClickable(true);
    }

    private void confirmExit() {
        // The dialog is closed before the session is cleared and the exit message is shown.
        mExitDialog.dismiss();
        AppUtils.clearSession();
        AppUtils.showExitMessage(this, "退出");
    }

    private void openFeedback() {
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.startFeedbackActivity();
        agent.sync();
    }

    private void checkVersion() {

        try {
            // Only the version-code lookup inside requestVersionCheck throws this, so a failed
            // lookup shows a toast instead of sending a request.
            requestVersionCheck();
        } catch (PackageManager.NameNotFoundException e) {
            com.app.util.LogUtil.debug(TAG, e.toString());
            AppUtils.showErrorToast(this, "获取版本号失败");
        }
    }

    /**
     * 请求版本检查
     * @throws PackageManager.NameNotFoundException 包名无效
     */
    private void requestVersionCheck() throws PackageManager.NameNotFoundException {
        
        // Sends the installed versionCode to the update API; the reply goes to a
        // VersionCheckCallback built around this activity.
        GoldenMallApp.api.requestUpdate(3, getVersionCode(), 3, new VersionCheckCallback(this));
        
    }

    final void showUpdateProgress() {
        showProgressDialog();
        // The progress dialog is shown before the download starts, so the first progress value has
        // a visible bar to update.
        startUpdateDownload();
    }

    public void showUpdateDialog(BannerItem banner) {
        setUpdateInfo(banner);
        mCheckUpdataDialog.show();
    }

    private void showDialog(Dialog dialog) {
        dialog.show();
    }

    private void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public void dismissProgress() {
        mPdUpdata.dismiss();
    }

    private int getVersionCode() throws PackageManager.NameNotFoundException {
        return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
    }

    private void setUpdateInfo(BannerItem updateInfo) {
        this.updateInfo = updateInfo;
    }

    private void clearCache() {
        List<File> cacheFiles = new ArrayList<File>();
        // FileUtils.collectFiles fills the list from getCacheDir(); an empty list shows a toast
        // and never switches the row into the clearing state.
        FileUtils.collectFiles(getCacheDir(), cacheFiles);

        if (cacheFiles.isEmpty()) {
            AppUtils.showErrorToast(this, "没有缓存文件需要清理");
        } else {
            startClearCache(cacheFiles);
        }
    }

    private void startUpdateDownload() {
        // A new single-thread executor is created for each run and shut down once its task ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SettingDownloadRunnable(this));
        executor.shutdown();
    }

    private void startClearCacheTask(List<File> files) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SettingUpdateRunnable(this, files));
        // shutdown lets the one queued task run to the end but accepts no more, so the executor's
        // thread exits once the clear finishes.
        executor.shutdown();
    }

    private void showProgressDialog() {
        try {
            com.app.util.LogUtil.debug(TAG, " start update version --显示进度条--------------> ");
            // An exception from show() is only logged, so showUpdateProgress still goes on to
            // start the download.
            mPdUpdata.show();
        } catch (Exception e) {
            com.app.util.LogUtil.debug(TAG, " 版本更新 出错 " + e);
        }
    }

    final void deleteCacheFiles(final List<File> caches) {
        // Deletes in list order, sleeping 150 ms after each file and then posting the index i;
        // with 4 files the handler sees 0, 1, 2, 3 over about 600 ms. The sleep would stall the UI
        // thread if this ran there.
        final int total = caches.size();
        for (int i = 0; i < total; ++i) {
            try {
                caches.get(i).delete();
                Thread.sleep(150);
                mProgressHandler.sendMessage(AppUtils.progressMessage(i));
            } catch (Exception e) {
                // An exception for one file, including an interrupted sleep, is logged and the
                // loop moves on to the next file.
                com.app.util.LogUtil.debug(TAG, e);
            }
        }
    }

    public void refreshCacheSize() {
        List<File> cacheFiles = new ArrayList<File>();
        FileUtils.collectFiles(getCacheDir(), cacheFiles);

        long totalSize = 0;
        for (Iterator<File> it = cacheFiles.iterator(); it.hasNext();) {
            // Sums File.length of every collected file into a long byte count.
            totalSize += it.next().length();
        }
        if (mTvCacheSize != null) {
            if (totalSize == 0) {
                // A zero total is shown as "0.0 M" directly because formatSize returns null for
                // values below 1.
                mTvCacheSize.setText("0.0 M");
            } else {
                mTvCacheSize.setText(formatSize(totalSize, 0));
            }
        }
    }

    final void notifyProgressComplete() {
        // 标记清理完毕
        mProgressHandler.sendMessage(AppUtils.progressMessage(Integer.MAX_VALUE));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 注销
            case R.id.btn_setting_logout:
                // Logout only opens the confirmation dialog; the session is cleared in confirmExit
                // when its confirm button is tapped.
                showDialog(mExitDialog);
                break;

            // 清除缓存
            case R.id.layout_setting_clear_cache:
                // 统计数据
                MobclickAgent.onEvent(this, "clear");
                clearCache();
                break;

            // 检查版本更新
            case R.id.layout_setting_check_version:
                checkVersion();
                break;

            // 反馈建议
            case R.id.layout_setting_feedback:
                // 统计数据
                MobclickAgent.onEvent(this, "feed_back");
                openFeedback();
                break;

            // 关于我们
            case R.id.layout_setting_aboutus:
                AppUtils.startActivity(this, AboutUsActivity.class);
                break;

            // 取消注销对话框
            case R.id.btn_setting_exit_dialog_cancel:
                dismissDialog(mExitDialog);
                break;

            // 确认注销对话框
            case R.id.btn_setting_exit_dialog_confirm:
                confirmExit();
                break;

            // 确认下载更新
            case R.id.btn_setting_updata_dialog_confirm:
                showUpdateProgress();
                break;

            // 推送
            case R.id.rl_settings_notication:
                // A tap anywhere on the row toggles the checkbox through performClick, which also
                // runs any listener attached to the checkbox.
                mCbNotification.performClick();
                break;
            case R.id.rl_settings_distrub:
                mCbDistrub.performClick();
                break;

            default:
                break;
        }
    }

    @Override
    public void refresh() {
        // Refreshable entry point: repeats the version request, but when the version-code lookup
        // fails it shows an alert dialog instead of the toast that checkVersion uses.
        try {
            requestVersionCheck();
        } catch (PackageManager.NameNotFoundException e) {
            
            DialogUtils.showAlertDialog(this, "检测版本失败");
        }
    }
    
}
