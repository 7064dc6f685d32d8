/*
 * The payment pages' user-visible strings as public constants, grouped by use; the private
 * constructor keeps the class from being instantiated.
 */
package com.unionpay.mpay.res.text;

/**
 * The plug-in's texts, in Chinese. A format's %s is the label of the field concerned.
 */
public final class TextStyles {

    // Dialogs
    public static final String alertTitle = "提示";
    public static final String alertPositive = "确定";
    public static final String alertNegative = "继续";
    /**
     * Passed to dialog.showLoading by the open-upgrade and confirm listeners before their request
     * is sent.
     */
    public static final String loadingMessage = "正在处理，请稍候…";

    // Form checks
    public static final String emptyFieldFormat = "请输入%s";
    /**
     * With label 银行卡号 this gives 银行卡号格式不正确，请重新输入.
     */
    public static final String invalidFieldFormat = "%s格式不正确，请重新输入";
    /**
     * Shown by SmsCodeConfirmClickListener when the agreement box exists and is unchecked; the
     * submit then stops before any request.
     */
    public static final String agreeRequiredMessage = "请先阅读并同意《用户服务协议》";

    // Errors by number (PayViewBase.getErrorMessage)
    public static final String msgFormatError = "服务器返回的数据有误，请稍后重试";
    public static final String networkError = "网络连接失败，请检查网络设置后重试";
    public static final String swipeError = "读卡失败，请重新操作";
    public static final String webPageError = "页面加载失败，请稍后重试";
    public static final String communicationError = "通信异常，请稍后重试";
    public static final String sessionTimeout = "会话已超时，请重新发起支付";
    public static final String payDaemonCrash = "支付服务异常中断，请重新发起支付";
    public static final String voiceVerifyError = "语音验证失败，请稍后重试";
    public static final String securityComponentError = "未能确认支付结果，本次支付未完成，请稍后查询交易记录";
    public static final String deviceError = "未能确认开通结果，请稍后重试";
    public static final String unknownError = "发生未知错误，请稍后重试";

    // Page titles
    public static final String addCardTitle = "添加银行卡";
    public static final String selectCardTitle = "选择银行卡";
    public static final String smsVerifyTitle = "填写支付信息";
    public static final String agreementTitle = "用户服务协议";
    public static final String webPayTitle = "帮助";
    public static final String openRulesTitle = "支付结果";
    public static final String openCardTitle = "开通银行卡";
    public static final String successTitle = "开通结果";

    // Headers, hints and links (links are HTML)
    public static final String newCardHeader = "使用新银行卡支付";
    public static final String cardNumberHint = "请输入银行卡卡号";
    /**
     * The link texts carry u tags, so they must be rendered as HTML, for example through
     * Html.fromHtml, or the tags appear literally.
     */
    public static final String cardHelpLink = "<u>支持哪些银行卡？</u>";
    public static final String agreeLabel = "同意";
    public static final String agreementLink = "<u>《用户服务协议》</u>";
    public static final String saveCardLabel = "保存此卡，下次支付无需再输入卡号";
    public static final String openRulesHeader = "支付成功";
    public static final String successHeader = "银行卡开通成功";

    // Buttons
    public static final String nextText = "下一步";
    public static final String submitLabel = "确认支付";
    public static final String openCardText = "确认开通";
    public static final String finishLabel = "完成";
    public static final String openUpgradeLabel = "开通此卡";

    // Leaving the payment
    public static final String quitTitle = "提示";
    public static final String quitMessage = "确定要放弃本次支付吗？";
    public static final String quitCancelText = "继续支付";
    public static final String quitOkText = "放弃";

    // Widgets
    public static final String cardNumberLabel = "银行卡号";
    public static final String getSmsCode = "获取验证码";
    /**
     * Takes an integer, not a label: 60 gives 60秒后重新获取.
     */
    public static final String smsCountdownFormat = "%d秒后重新获取";
    public static final String addNewCard = "+ 使用新银行卡";
    public static final String deleteCard = "删除";
    public static final String footerText = "银行卡安全支付服务";
    /**
     * Order matters: CertTypeWidget pairs index i with its code list, so entry 0 goes with 01 and
     * entry 4 with 05; adding or reordering names means changing both lists together.
     */
    public static final String[] certTypeNames = {
            "身份证", "军官证", "护照", "港澳居民来往内地通行证", "台湾居民来往大陆通行证"
    };

    private TextStyles() {
    }
}
