/*
 * Hosts a payment web page inside the pay flow. The constructor builds the title bar and web view
 * directly rather than through initLayout. loadPage posts message 0 to the handler to show the
 * loading dialog, and ProgressChromeClient posts message 1 at full progress to dismiss it. The
 * page ignores engine results.
 */
package com.unionpay.mpay.pages;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.unionpay.mpay.res.text.TextStyles;
import com.unionpay.mpay.widgets.TitleView;

import org.json.JSONObject;

public final class WebPayView extends PayViewBase
    implements android.os.Handler.Callback {

    private WebView webView;
    Handler handler;

    public WebPayView(Context context)
    {
        super(context);
        webView = null;
        handler = null;
        pageId = 9;
        // The handler must exist before initBottomLayout, because loadPage posts to it as soon as
        // the web view is built.
        handler = new Handler(this);
        // The title bar is created before onPrepare and initBottomLayout, which add the title to
        // it and place the web view below its id.
        titleBar = createTitleBar();
        onPrepare();
        initBottomLayout();
    }

    @Override
    protected final void onPrepare()
    {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TitleView titleview = new TitleView(context, TextStyles.webPayTitle);
        layoutparams.addRule(CENTER_IN_PARENT, TRUE);
        titleBar.addView(titleview, layoutparams);
    }

    public final void loadPage(WebView webview, String url)
    {
        handler.sendEmptyMessage(0);
        webview.loadUrl(url);
    }

    @Override
    public final void onResult(JSONObject jsonobject)
    {
    }

    @Override
    protected final void initBottomLayout()
    {
        webView = new WebView(context);
        loadPage(webView, payData.webUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new PayWebViewClient(this));

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutparams.addRule(BELOW, titleBar.getId());
        layoutparams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(webView, layoutparams);
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        if(!Thread.currentThread().isInterrupted())
            switch(message.what)
            {
            case 0:
                dialog.showLoading(TextStyles.loadingMessage);
                break;

            case 1:
                dialog.dismissLoading();
                break;

            default:
                break;
            }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }


}
