/*
 * Turns the server's JSON replies into the app's model objects. Every reply carries an integer
 * opcode, and only 0 means success. isOpcodeSuccess is the shared test, and a missing opcode
 * counts as failure. There are two styles of parser. The result-object parsers catch JSONException
 * and return a model with success, message and sometimes sessionInvalid filled in. The list and
 * value parsers instead throw a JSONException whose message is the ResultMessages text for the
 * failing opcode. Most public parse methods check the opcode first and then pass the reply to
 * private extract and attach helpers, which read the fixed key names declared as constants below.
 */
package com.zalbetro.assistant.h.api;

import android.util.Log;

import com.app.util.LogUtil;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.constant.GameSelectMode;
import com.zalbetro.assistant.constant.ResultMessages;
import com.zalbetro.assistant.model.BillChildData;
import com.zalbetro.assistant.model.BillGroup;
import com.zalbetro.assistant.model.BillParentData;
import com.zalbetro.assistant.model.BillStore;
import com.zalbetro.assistant.model.DialogInfo;
import com.zalbetro.assistant.model.FocusPicData;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.HotGameData;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.model.PayData;
import com.zalbetro.assistant.model.PromptInfo;
import com.zalbetro.assistant.model.RankData;
import com.zalbetro.assistant.model.SectionInfo;
import com.zalbetro.assistant.model.ShareInfo;
import com.zalbetro.assistant.model.UserInfo;
import com.zalbetro.assistant.model.BannerItem;
import com.zalbetro.assistant.parser.registry.ParserRegistry;
import com.zalbetro.assistant.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpResponseProcesser
 */
public class ResponseParser {
    /**
     * Tag used when parseLoginSessionResult logs a failing opcode through LogUtil.
     */
    private static final String LOG_TAG = "HttpResponseProcesser";
    public static final String SESSION = "session";

    /**
     * Key of the nested payload of a success reply. Most extractors start from
     * response.getJSONObject(RESULT), but parseResultString reads it as a plain string instead.
     */
    public static final String RESULT = "result";
    /**
     * Read with optString in parseUserInfo, so unlike the other user keys it may be absent without
     * failing the parse.
     */
    private static final String PAY_PASSWORD = "payPassword";
    public static final String GOODS_TYPE_ID = "goodsTypeId";
    public static final String GOODS_TYPE_NAME = "goodsTypeName";
    public static final String GOODS_UNIT = "goodsUnit";
    public static final String USER_ACCOUNT = "userAccount";
    public static final String USER_PHONE = "userPhone";

    public static final String QQ = "qq";
    public static final String EMAIL = "email";
    /**
     * Read as a double. A missing or non-numeric value sends parseUserInfo to its catch.
     */
    public static final String USER_BALANCE = "userBalance";
    /**
     * Compared with 1 in parseUserInfo, so any other value, such as 0 or 2, reads as not verified.
     */
    public static final String REAL_FLAG = "realFlag";
    //是否电话验证 1:已验证 0:未验证
    public static final String USER_PHONE_VERIFIED_FLAG = "userPhoneYzFlag";
    /**
     * 用户真实姓名
     */
    public static final String USER_REAL_NAME = "userRealName";
    /**
     * 用户身份证号
     */
    public static final String USER_CARD = "userCard";
    /**
     *  提现手续费标识
     */
    public static final String TX_FEE_FLAG = "txFeeFlag";
    /**
     * 是否邮箱验证 1:验证,0:未验证
     */
    public static final String USER_EMAIL_VERIFIED_FLAG = "userEmailYzFlag";
    /**
     * 账号是否被锁定 1:锁定,0:未锁定
     */
    public static final String LOCK_ACCOUNT_STATE = "lockAccountState";
    /**
     * 保证金余额
     */
    public static final String DEPOSIT_BALANCE = "depositBalance";
    /**
     * 订单列表
     */
    public static final String ORDERS = "orders";
    /**
     * Read with getInt by every order parser, so a non-integer id fails that parse.
     */
    public static final String ORDER_ID = "orderId";
    /**
     * Read inside RESULT by parseOrderNo, but at the top level of the reply by parseOrderResult
     * and parseOrderResultAgain.
     */
    public static final String ORDER_NO = "orderNo";
    /**
     * 商品标题
     */
    public static final String GOODS_TITLE = "goodsTitle";
    /**
     * 订单支付时间
     */
    public static final String ORDER_PAY_DATE = "orderPayDate";
    /**
     * 订单支付金额
     */
    public static final String ORDER_SUM_FEE = "orderSumFee";

    public static final String GAME_NAME = "gameName";
    public static final String REGION = "region";
    public static final String SERVER = "server";
    public static final String CAMP = "camp";
    /**
     * Integer status of every reply. 0 is success, and any other value is passed to ResultMessages
     * for its text.
     */
    public static final String OPCODE = "opcode";
    /**
     * Goods stock is stored under this short key and read as a long.
     */
    public static final String STOCK_COUNT = "kc";
    public static final String IMG_URL = "imgUrl";
    public static final String MIN_BUY_FEE = "minBuyFee";
    public static final String MIN_BUY_COUNT = "minBuyCount";
    /**
     * This and the next three flags are read as raw ints and passed on unchanged, not turned into
     * booleans here.
     */
    public static final String WHPF_FLAG = "whpfFlag";
    public static final String CSPF_FLAG = "cspfFlag";
    public static final String YS_FLAG = "ysFlag";
    public static final String IS_AUTH = "isAuth";
    public static final String VERSION_NAME = "verName";
    public static final String VERSION_CODE = "verCode";
    public static final String DESC = "desc";
    /**
     * Read with getInt in extractVersionInfo, so the size must fit in an int.
     */
    public static final String FILE_SIZE = "fileSize";
    public static final String USER_MESSAGES = "userMessages";
    public static final String MSG_ID = "msgId";
    public static final String TITLE = "title";
    public static final String CREATE_TIME = "createTime";
    /**
     * Array of day groups in parseFunds; each group holds its own ORDERS array of entries.
     */
    public static final String FUNDS = "funds";
    public static final String ASSEMBLED_DATE = "assembledDate";
    public static final String TOTAL_OF_INCOME = "totalOfIncome";
    public static final String TOTAL_OF_EXPENDITURE = "totalOfExpenditure";
    public static final String RELATION_ORDER_NO = "relationOrderNo";
    public static final String TRADE_DATE = "tradeDate";
    public static final String TRADE_TYPE_NAME = "tradeTypeName";
    public static final String TRADE_MONEY = "tradeMoney";
    public static final String MONEY_AFTER_TRADE = "moneyAfterTrade";
    /**
     * Same key string as ORDER_NO, so either constant reads the same field.
     */
    public static final String ORDER_NO_ALT = "orderNo";
    public static final String PRICE = "price";
    /**
     * Same key string as GOODS_UNIT.
     */
    public static final String GOODS_UNIT_ALT = "goodsUnit";
    public static final String ORDER_NUM = "orderNum";
    /**
     * In goods replies this key holds an array of underscore-joined strings, but in order replies
     * it holds a single string.
     */
    public static final String TRADE_WAY = "tradeWay";
    public static final String TRADE_ADDRESS = "tradeAddress";
    public static final String ORDER_SH_ROLE = "orderShRole";
    public static final String BUYER_PHONE = "buyerPhone";
    public static final String BUYER_QQ = "buyerQq";
    public static final String GOODS_NAME = "goodsName";
    public static final String ORDER_CREATE_DATE = "orderCreateDate";
    public static final String FINANCE_STATE = "financeState";
    public static final String ORDER_STATE = "orderState";
    public static final String CARD_LISTS = "cardLists";
    public static final String CARD_DETAILS = "cardDetails";
    public static final String CARD_TYPE_ID = "cardTypeId";
    public static final String CARD_TYPE_NAME = "cardTypeName";
    /**
     * This and the next three keys are read for each element of the cardDetails array in
     * parseCardDetails.
     */
    public static final String CARD_DETAIL_ID = "cardDetailId";
    public static final String CARD_NAME = "cardName";
    public static final String CARD_FACE = "cardFace";
    public static final String EFFECT_MONEY = "effectMoney";
    public static final String GOODS = "goods";
    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    public static final String SELL_ID = "sellId";
    public static final String SELLER_NAME = "sellerName";
    public static final String RATE = "rate";
    public static final String REASON = "reason";
    /**
     * Array of banner entries read by parseBannerList, each with index, url, id and contentUrl.
     */
    public static final String PICS = "pics";
    public static final String URL = "url";
    public static final String INDEX = "index";
    public static final String CONTENT_URL = "contentUrl";
    /**
     * Read separately from the pics array and never compared with that array's length.
     */
    public static final String COUNT = "count";
    public static final String GAMES = "games";
    public static final String GAME_ID = "gameId";
    /**
     * Same key string as GAME_NAME.
     */
    public static final String GAME_NAME_ALT = "gameName";
    public static final String TEAM_FLAG = "teamFlag";
    public static final String INITIAL = "initial";
    public static final String IS_HOT = "isHot";
    /**
     * Same key string as INDEX.
     */
    public static final String INDEX_ALT = "index";
    public static final String AREAS = "areas";
    public static final String SERVERS = "servers";
    public static final String CAMPS = "camps";


    public static final String GOOD_SMALL_TYPES = "goodSmallTypes";
    public static final String REGION_ID = "regionId";
    public static final String REGION_NAME = "regionName";
    public static final String SERVER_ID = "serverId";
    public static final String SERVER_NAME = "serverName";
    public static final String CAMP_ID = "campId";
    public static final String CAMP_NAME = "campName";

    private static void logMessage(String text) {
    }

    /**
     * Only an integer opcode equal to 0 counts as success. This is the success test that the
     * parsers below build on.
     */
    private static boolean isOpcodeSuccess(final JSONObject json) {
        // Stays false when getInt throws, so a reply without an opcode is treated as a failure.
        boolean value = false;
        try {
            value = (json.getInt(OPCODE) == 0);
        } catch (JSONException e) {
            // a missing opcode counts as failure
        }
        return value;
    }

    /**
     * success comes only from the opcode. message holds a user-facing status text. An opcode
     * outside the listed cases leaves message unset.
     */
    public static ShareInfo parseBindResult(JSONObject response) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.success = isOpcodeSuccess(response);
        try {
            // The opcode is read a second time here. If it is missing, the catch sets the
            // parse-error text and forces success to false.
            switch (response.getInt(OPCODE)) {
                case 0:
                    shareInfo.message = "绑定成功";
                    break;
                case 6000:
                    shareInfo.message = "参数缺失";
                    break;
                case 6007:
                    shareInfo.message = "验证码错误";
                    break;
                case 6038:
                    shareInfo.message = "绑定失败，验证码已失效";
                    break;
                case 6052:
                    shareInfo.message = "手机号已被使用";
                    break;
                case 9999:
                    shareInfo.message = "绑定失败";
                    break;
            }
        } catch (JSONException e) {
            // Also overrides success here, so a reply whose opcode cannot be read never reports
            // success.
            shareInfo.success = false;
            shareInfo.message = "数据解析出错";
        }
        return shareInfo;
    }

    /**
     * Works like parseBindResult, except that opcode 9999 takes its message from the server's
     * reason field and every other code, 0 included, uses ResultMessages. A 9999 reply without a
     * reason field ends in the catch with success false and the parse-error text.
     */
    public static ShareInfo parseBindResultWithReason(JSONObject response) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.success = isOpcodeSuccess(response);
        try {
            int opcode = response.getInt(OPCODE);
            if (opcode == 9999) {
                shareInfo.message = response.getString(REASON);
            } else {
                shareInfo.message = ResultMessages.getMessage(opcode);
            }
        } catch (JSONException e) {
            shareInfo.success = false;
            shareInfo.message = "数据解析出错";
        }
        return shareInfo;
    }

    /**
     * Public wrapper over isOpcodeSuccess for callers that only need the yes-or-no answer.
     */
    public static boolean isSuccess(JSONObject response) {
        return isOpcodeSuccess(response);
    }

    /**
     * On success the session string is returned in session. On failure only message is filled.
     * captchaRequired is always false.
     */
    public static DialogInfo parseLoginResult(JSONObject response) {
        DialogInfo dialog = new DialogInfo();
        dialog.success = isOpcodeSuccess(response);
        dialog.captchaRequired = false;
        try {
            if (dialog.success) {
                // A success reply without result.session throws here, and the catch turns it into
                // a failure, so a true success always carries a session read from the reply.
                dialog.session = response.getJSONObject(RESULT).getString(SESSION);
            } else {
                // The failure text is looked up in ResultMessages by opcode. If the opcode is
                // missing, getInt throws here and the catch sets the parse-error text.
                dialog.message = ResultMessages.getMessage(response.getInt(OPCODE));
            }
        } catch (JSONException e) {
            dialog.success = false;
            dialog.message = "数据解析出错";
        }
        return dialog;
    }

    /**
     * Only opcodes 0 and 9999 get a message. Any other failure code returns with success false and
     * message unset.
     */
    public static DialogInfo parseFindPasswordResult(JSONObject response) {
        DialogInfo dialog = new DialogInfo();
        dialog.success = ResponseParser.isOpcodeSuccess(response);
        try {
            // The opcode is read again here. If it is absent, the catch forces success to false
            // and sets the parse-error text.
            switch (response.getInt(OPCODE)) {
                case 0:
                    dialog.message = "找回密码成功";
                    break;
                case 9999:
                    dialog.message = "找回密码失败";
                    break;
            }
        } catch (JSONException e) {
            dialog.success = false;
            dialog.message = "数据解析出错";
        }
        return dialog;
    }

    /**
     * Gives fixed texts for opcodes 0 and 9999 and the ResultMessages text for any other code.
     * opcode starts at -2 so the catch still has a value to look up: when the opcode cannot be
     * read, the message becomes ResultMessages.getMessage(-2) rather than the parse-error text the
     * other parsers use.
     */
    public static DialogInfo parseBasicInfoSaveResult(JSONObject response) {
        DialogInfo dialog = new DialogInfo();
        dialog.success = isOpcodeSuccess(response);
        int opcode = -2;
        try {
            opcode = response.getInt(OPCODE);
            if (opcode == 0) {
                dialog.message = "个人基本信息保存成功";
            } else if (opcode == 9999) {
                dialog.message = "个人基本信息保存失败";
            } else {
                dialog.message = ResultMessages.getMessage(opcode);
            }
        } catch (JSONException e) {
            dialog.success = false;
            dialog.message = ResultMessages.getMessage(opcode);
        }
        return dialog;
    }

    /**
     * The switch runs only when the opcode is already 0, so the 9999 branch cannot be reached from
     * here. Any failure returns with success false and no message.
     */
    public static DialogInfo parseLockAccountResult(JSONObject response) {
        DialogInfo dialog = new DialogInfo();
        dialog.success = isOpcodeSuccess(response);
        try {
            if (dialog.success) {
                switch (response.getInt(OPCODE)) {
                    case 0:
                        dialog.message = "锁定成功";
                        break;
                    case 9999:
                        dialog.message = "失败";
                        break;
                }
            }
        } catch (JSONException e) {
            dialog.success = false;
            dialog.message = "数据解析出错";
        }
        return dialog;
    }

    /**
     * On success session is filled. On failure, each handled opcode sets its own captchaRequired
     * and clearPassword pair, and an unhandled code leaves both at their defaults with no message.
     */
    public static DialogInfo parseLoginSessionResult(JSONObject response) {
        DialogInfo checkUserData = new DialogInfo();
        checkUserData.success = isOpcodeSuccess(response);
        try {
            if (checkUserData.success) {
                checkUserData.session = response.getJSONObject(RESULT).getString(SESSION);
            } else {
                int opcode = response.getInt(OPCODE);
                // Logs the failing opcode under LOG_TAG before it is mapped to flags.
                LogUtil.info(LOG_TAG, opcode);
                switch (opcode) {
                    // 6003 and 6048 share one branch, and 6005 sets the same values, so all three
                    // clear the password without asking for a captcha and take their text from
                    // ResultMessages.
                    case 6003:
                    case 6048:
                        checkUserData.captchaRequired = false;
                        checkUserData.clearPassword = true;
                        checkUserData.message = ResultMessages.getMessage(opcode);
                        break;
                    case 6005:
                        checkUserData.captchaRequired = false;
                        checkUserData.clearPassword = true;
                        checkUserData.message = ResultMessages.getMessage(opcode);
                        break;
                    // 6006 asks for a captcha and clears the password but sets no message, so
                    // callers see message unset for this code.
                    case 6006:
                        checkUserData.captchaRequired = true;
                        checkUserData.clearPassword = true;
                        break;
                    case 6004:
                        checkUserData.captchaRequired = true;
                        checkUserData.clearPassword = false;
                        checkUserData.message = ResultMessages.getMessage(opcode);
                        break;
                    case 6027:
                        checkUserData.clearPassword = false;
                        checkUserData.captchaRequired = true;
                        checkUserData.message = ResultMessages.getMessage(opcode);
                        break;
                    // 9999 uses a fixed text instead of ResultMessages, and it asks for a captcha
                    // while keeping the password.
                    case 9999:
                        checkUserData.clearPassword = false;
                        checkUserData.captchaRequired = true;
                        checkUserData.message = "登录失败，请重新登录";
                        break;
                    case 9998:
                        checkUserData.clearPassword = false;
                        checkUserData.captchaRequired = false;
                        checkUserData.message = ResultMessages.getMessage(opcode);
                        break;
                }
            }
        } catch (JSONException e) {
            checkUserData.success = false;
            checkUserData.message = "数据解析出错";
        }
        return checkUserData;
    }

    /**
     * On success fills the user fields from result. On failure only sessionInvalid is set, and it
     * is true for opcodes 6026 and 6033. Every field except payPassword is read with a throwing
     * getter, so one missing key sends the whole call to the catch. Then success turns false,
     * while the fields read before that point stay set on the returned object.
     */
    public static UserInfo parseUserInfo(JSONObject response) {
        UserInfo userInfo = new UserInfo();

        try {
            userInfo.success = isOpcodeSuccess(response);
            if (userInfo.success) {
                JSONObject result = response.getJSONObject(RESULT);
                //登录流水号
                userInfo.session = result.getString(SESSION);
                //账号
                userInfo.userAccount = result.getString(USER_ACCOUNT);
                //手机号
                userInfo.userPhone = result.getString(USER_PHONE);

                userInfo.qq = result.getString(QQ);
                //邮箱
                userInfo.email = result.getString(EMAIL);
                //余额
                userInfo.balance = result.getDouble(USER_BALANCE);
                //电话验证
                userInfo.phoneVerified = (result.getInt(USER_PHONE_VERIFIED_FLAG) == 1);
                //用户身份证
                userInfo.userCard = result.getString(USER_CARD);
                // Each flag here is true only when its value is exactly 1; 0, 2 or any other
                // number reads as false.
                userInfo.txFeeEnabled = (result.getInt(TX_FEE_FLAG) == 1);
                //邮箱验证   1:验证,0:未验证
                userInfo.emailVerified = (result.getInt(USER_EMAIL_VERIFIED_FLAG) == 1);

                userInfo.accountLocked = (result.getInt(LOCK_ACCOUNT_STATE) == 1);

                // displayName is set to a fixed literal, not read from the reply.
                userInfo.displayName = "I3YX";
                //保证金余额
                userInfo.depositBalance = result.getDouble(DEPOSIT_BALANCE);
                //未读消息
                userInfo.unreadMessages = result.getInt("unreadMessages");
                //是否实名验证
                userInfo.realNameVerified = (result.getInt(REAL_FLAG) == 1);
                userInfo.realName = result.getString(USER_REAL_NAME);
                //支付密码（摘要），未设置时为空
                userInfo.payPassword = result.optString(PAY_PASSWORD);

            } else {
                // success may be false because the opcode is missing. In that case getInt throws
                // here and the catch sets the parse-error text instead of sessionInvalid.
                int opcode = response.getInt(OPCODE);
                userInfo.sessionInvalid = ((opcode == 6026) || (opcode == 6033));
            }
        } catch (JSONException e) {
            // Logs the stack trace under its own tag rather than LOG_TAG.
            Log.e("UserInfoData", "解析用户信息出错", e);
            userInfo.success = false;
            userInfo.message = "数据解析出错";
        }
        return userInfo;
    }


    /**
     * Fills text and sessionInvalid only on failure. A success reply returns with success true and
     * text unset.
     */
    public static PromptInfo parseErrorResult(JSONObject response) {
        PromptInfo promptInfo = new PromptInfo();
        try {
            promptInfo.success = isOpcodeSuccess(response);
            if (!promptInfo.success) {
                int opcode = response.getInt(OPCODE);
                promptInfo.text = response.getString(REASON);
                // Here sessionInvalid is true only for opcodes 6026 and 6033, the same pair that
                // marks it elsewhere. The text comes from the server's reason field, not
                // from ResultMessages, so a failure without reason falls into the catch.
                promptInfo.sessionInvalid = ((opcode == 6026) || (opcode == 6033));
            }
        } catch (JSONException e) {
            promptInfo.success = false;
            promptInfo.text = "数据解析出错";
        }
        return promptInfo;
    }

    /**
     * Throws on any failing opcode, using the ResultMessages text as the exception message. If the
     * opcode itself is missing, the getInt inside the throw statement raises the library's own
     * JSONException instead. On success it builds one AdBanner per pics entry, in array order,
     * each created with the activity as its context. Any entry missing a key throws, and no
     * partial result is returned.
     */
    public static FocusPicData parseBannerList(JSONObject response, HomeActivity context) throws JSONException {
        if (!isOpcodeSuccess(response))
            throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        // Read again after the guard, so this is always 0 here.
        int opcode = response.getInt(OPCODE);

        int count = response.getJSONObject(RESULT).getInt(COUNT);
        JSONArray array = response.getJSONObject(RESULT).getJSONArray(PICS);

        FocusPicData adBanners = new FocusPicData(opcode, count);

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);

            AdBanner banner = new AdBanner(context);
            banner.setPosition(json.getInt(INDEX));
            banner.setUrl(json.getString(URL));
            banner.setId(json.getInt(ID_KEY));
            banner.setContentUrl(json.getString(CONTENT_URL));
            adBanners.addPic(banner);
        }
        return adBanners;
    }

    /**
     * Copies content, createDate and title from result into a FocusPicData built with its
     * no-argument constructor. Unlike parseBannerList, no opcode or count is passed in.
     */
    public static FocusPicData parseAnnouncement(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));

        JSONObject object = response.getJSONObject(RESULT);

        FocusPicData focusPicData = new FocusPicData();
        focusPicData.setContent(object.getString("content"));
        focusPicData.setTime(object.getString("createDate"));
        focusPicData.setTitle(object.getString("title"));
        return focusPicData;
    }

    /**
     * This method and the parse methods after it share one guard. A failing opcode throws a
     * JSONException carrying the ResultMessages text, and only a success reply reaches the private
     * extractor.
     */
    public static List<HotGameData> parseGameBriefList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractGameBriefs(response);
    }

    public static List<Option> parseGameDetailList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractGameDetails(response);
    }

    /**
     * Unlike the other extractors, the one called here accepts a reply whose result is null or
     * missing.
     */
    public static List<GameTab> parseGameOptionList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractGameOptions(response);
    }

    public static List<GameDetail> parseGoodsList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractGoods(response);
    }

    public static List<GoodsItem> parseOrderList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractOrders(response);
    }

    /**
     * Reads a single order object, not an array, from result.orders.
     */
    public static GoodsItem parseOrder(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractOrder(response);
    }

    /**
     * No payload is read. Success returns a fixed text, and failure throws.
     */
    public static String parseSetPayPasswordMessage(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return "设置支付密码成功";
    }

    public static String parsePaymentMessage(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return "支付成功";
    }

    public static List<RankData> parseMessageList(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractMessages(response);
    }

    /**
     * Returns result as a string rather than an object. The library coerces a non-string result to
     * its text form.
     */
    public static String parseResultString(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractResultString(response);
    }

    /**
     * A guard with no return value: it returns normally on opcode 0 and throws otherwise.
     */
    public static void ensureSuccess(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
    }

    /**
     * Same check and same exception as ensureSuccess.
     */
    public static void ensureSuccessQuiet(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
    }

    public static BannerItem parseVersionInfo(final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return extractVersionInfo(response);
    }

    /**
     * Every field is required, and versionCode and fileSize are read as integers. Any missing key
     * throws to the caller.
     */
    private static BannerItem extractVersionInfo(JSONObject response) throws JSONException {
        JSONObject object = response.getJSONObject(RESULT);
        BannerItem info = new BannerItem();
        info.setVersionName(object.getString(VERSION_NAME));
        info.setVersionCode(object.getInt(VERSION_CODE));
        info.setDescription(object.getString(DESC));
        info.setFileSize(object.getInt(FILE_SIZE));
        info.setUrl(object.getString(URL));
        return info;
    }

    /**
     * Keeps the order of result.games, and an empty array yields an empty list.
     */
    private static List<HotGameData> extractGameBriefs(final JSONObject response) throws JSONException {
        List<HotGameData> gameBriefs = new ArrayList<HotGameData>();

        JSONArray array = response.getJSONObject(RESULT).getJSONArray(GAMES);

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);

            HotGameData gameBrief = new HotGameData();
            gameBrief.setGameId(json.getInt(GAME_ID));
            gameBrief.setGameName(json.getString(GAME_NAME_ALT));
            gameBrief.setIndex(json.getInt(INDEX_ALT));
            gameBrief.setUrl(json.getString(URL));
            gameBriefs.add(gameBrief);
        }
        return gameBriefs;
    }

    /**
     * Builds an Option for each game but adds it only if its name does not contain the fixed text
     * tested below. For example, three games of which one matches give a list of two.
     */
    private static List<Option> extractGameDetails(final JSONObject response) throws JSONException {
        List<Option> gameDetailList = new ArrayList<Option>();

        JSONArray gameArray = response.getJSONObject(RESULT).getJSONArray(GAMES);
        for (int i = 0; i < gameArray.length(); i++) {
            Option gameDetail = new Option();

            JSONObject gameJson = gameArray.getJSONObject(i);
            gameDetail.setGameId(gameJson.getInt(GAME_ID));
            gameDetail.setUrl(gameJson.getString(URL));
            gameDetail.setTeamFlag(gameJson.getInt(TEAM_FLAG));
            gameDetail.setHotFlag(gameJson.getInt(IS_HOT));
            gameDetail.setIndex(gameJson.getInt(INDEX_ALT));
            gameDetail.setGameName(gameJson.getString(GAME_NAME_ALT));
            gameDetail.setInitial(gameJson.getString(INITIAL));
            // The name is read a second time for this filter, and a dropped game's Option is still
            // fully built before it is skipped.
            if (!gameJson.getString(GAME_NAME_ALT).contains("天涯明月")) {
                gameDetailList.add(gameDetail);
            }
        }
        return gameDetailList;
    }

    /**
     * Reads one GameDetail per entry of result.goods. Every key is required, including the
     * tradeWay and tradeAddress arrays, so one malformed entry throws and no list is returned.
     */
    private static List<GameDetail> extractGoods(final JSONObject response) throws JSONException {
        List<GameDetail> goodsList = new ArrayList<GameDetail>();

        // This literal equals the GOODS constant.
        JSONArray goodsArray = response.getJSONObject(RESULT).getJSONArray("goods");

        for (int i = 0; i < goodsArray.length(); i++) {
            GameDetail goodsItem = new GameDetail();

            JSONObject goodsJson = goodsArray.getJSONObject(i);
            goodsItem.setId(goodsJson.getInt(ID_KEY));
            goodsItem.setName(goodsJson.getString(NAME_KEY));

            goodsItem.setGameName(goodsJson.getString(GAME_NAME));
            goodsItem.setSellId(goodsJson.getInt(SELL_ID));
            goodsItem.setSellerName(goodsJson.getString(SELLER_NAME));
            goodsItem.setRegion(goodsJson.getString(REGION));
            goodsItem.setServer(goodsJson.getString(SERVER));
            goodsItem.setCamp(goodsJson.getString(CAMP));
            goodsItem.setPrice(goodsJson.getDouble(PRICE));
            goodsItem.setGoodsUnit(goodsJson.getString(GOODS_UNIT));
            goodsItem.setRate(goodsJson.getString(RATE));
            goodsItem.setStock(goodsJson.getLong(STOCK_COUNT));
            goodsItem.setImgUrl(goodsJson.getString(IMG_URL));
            goodsItem.setMinBuyFee(goodsJson.getDouble(MIN_BUY_FEE));
            goodsItem.setMinBuyCount(goodsJson.getInt(MIN_BUY_COUNT));
            goodsItem.setWhpfFlag(goodsJson.getInt(WHPF_FLAG));
            goodsItem.setCspfFlag(goodsJson.getInt(CSPF_FLAG));
            goodsItem.setYsFlag(goodsJson.getInt(YS_FLAG));
            goodsItem.setAuthFlag(goodsJson.getInt(IS_AUTH));

            // Both helpers read arrays that must be present, and a missing one throws out of
            // extractGoods.
            attachTradeWays(goodsItem, goodsJson);
            attachTradeAddresses(goodsItem, goodsJson);

            goodsList.add(goodsItem);
        }
        return goodsList;
    }

    /**
     * Each element is turned into text with String.valueOf and split on underscores. For example,
     * "2_east" gives ["2", "east"], while "2_" gives just ["2"] because split drops trailing empty
     * strings. The local named tradeWays holds the address array here.
     */
    private static void attachTradeAddresses(GameDetail goodsItem, JSONObject goodsJson) throws JSONException {
        JSONArray tradeWays = goodsJson.getJSONArray(TRADE_ADDRESS);
        for (int k = 0; k < tradeWays.length(); k++) {
            goodsItem.addTradeAddress(String.valueOf(tradeWays.get(k)).split("_"));
        }
    }

    /**
     * Uses the same split as attachTradeAddresses, on the tradeWay array. A number in the array is
     * split on its text form, so 5 becomes ["5"].
     */
    private static void attachTradeWays(GameDetail goodsItem, JSONObject goodsJson) throws JSONException {
        JSONArray tradeWays = goodsJson.getJSONArray(TRADE_WAY);
        for (int k = 0; k < tradeWays.length(); k++) {
            goodsItem.addTradeWay(String.valueOf(tradeWays.get(k)).split("_"));
        }
    }

    /**
     * isNull is true both for a missing result and for a JSON null, and either case yields only
     * the trailing tab. The same name filter as extractGameDetails applies to each game.
     */
    private static List<GameTab> extractGameOptions(final JSONObject response) throws JSONException {
        List<GameTab> gameOptions = new ArrayList<GameTab>();
        if (!response.isNull(RESULT)) {
            JSONArray gameArray = response.getJSONObject(RESULT).getJSONArray(GAMES);
            for (int i = 0; i < gameArray.length(); i++) {
                GameTab gameOption = new GameTab();

                JSONObject gameJson = gameArray.getJSONObject(i);
                gameOption.setGameId(gameJson.getInt(GAME_ID));
                gameOption.setUrl(gameJson.getString(URL));
                gameOption.setIndex(gameJson.getInt(INDEX_ALT));
                gameOption.setGameName(gameJson.getString(GAME_NAME_ALT));
                if (!gameJson.getString(GAME_NAME_ALT).contains("天涯明月")) {
                    gameOptions.add(gameOption);
                }
            }
        }
        // A fixed tab is always appended last, after any game tabs, so a returned list is never
        // empty.
        gameOptions.add(new GameTab("添加游戏"));
        return gameOptions;
    }

    /**
     * Reads only the summary fields of each order: id, title, pay date and total fee.
     */
    private static List<GoodsItem> extractOrders(final JSONObject response) throws JSONException {
        List<GoodsItem> orderList = new ArrayList<GoodsItem>();

        JSONArray orderArray = response.getJSONObject(RESULT).getJSONArray(ORDERS);

        for (int i = 0; i < orderArray.length(); i++) {
            GoodsItem orderItem = new GoodsItem();

            JSONObject goodsJson = orderArray.getJSONObject(i);
            orderItem.setOrderId(goodsJson.getInt(ORDER_ID));
            orderItem.setGoodsTitle(goodsJson.getString(GOODS_TITLE));
            orderItem.setOrderPayDate(goodsJson.getString(ORDER_PAY_DATE));
            orderItem.setOrderSumFee(goodsJson.getDouble(ORDER_SUM_FEE));
            orderList.add(orderItem);
        }
        return orderList;
    }

    /**
     * Reads the full order detail. Here tradeWay and tradeAddress are read as plain strings, not
     * split arrays as in the goods parsers.
     */
    private static GoodsItem extractOrder(final JSONObject response) throws JSONException {
        GoodsItem orderItem = new GoodsItem();

        JSONObject goodsJson = response.getJSONObject(RESULT).getJSONObject(ORDERS);
        orderItem.setOrderId(goodsJson.getInt(ORDER_ID));
        orderItem.setOrderNo(goodsJson.getString(ORDER_NO_ALT));

        orderItem.setGameName(goodsJson.getString(GAME_NAME));
        orderItem.setRegion(goodsJson.getString(REGION));
        orderItem.setServer(goodsJson.getString(SERVER));
        orderItem.setCamp(goodsJson.getString(CAMP));
        orderItem.setPrice(goodsJson.getDouble(PRICE));
        orderItem.setGoodsUnit(goodsJson.getString(GOODS_UNIT_ALT));
        orderItem.setOrderNum(goodsJson.getInt(ORDER_NUM));
        orderItem.setOrderSumFee(goodsJson.getDouble(ORDER_SUM_FEE));
        orderItem.setTradeWay(goodsJson.getString(TRADE_WAY));
        orderItem.setTradeAddress(goodsJson.getString(TRADE_ADDRESS));
        orderItem.setOrderShRole(goodsJson.getString(ORDER_SH_ROLE));
        orderItem.setBuyerPhone(goodsJson.getString(BUYER_PHONE));
        orderItem.setBuyerQq(goodsJson.getString(BUYER_QQ));
        orderItem.setGoodsName(goodsJson.getString(GOODS_NAME));
        orderItem.setFinanceState(goodsJson.getString(FINANCE_STATE));
        orderItem.setOrderState(goodsJson.getString(ORDER_STATE));

        return orderItem;
    }

    /**
     * Does not check the opcode. A reply without result throws from getJSONObject, and a reply
     * with result is read field by field, including both trade arrays.
     */
    public static GameDetail parseGoodsDetail(final JSONObject response) throws JSONException {
        GameDetail goodsItem = new GameDetail();

        JSONObject goodsJson = response.getJSONObject(RESULT);
        goodsItem.setPrice(goodsJson.getDouble(PRICE));
        goodsItem.setId(goodsJson.getInt(ID_KEY));
        goodsItem.setGoodsUnit(goodsJson.getString(GOODS_UNIT));
        goodsItem.setMinBuyFee(goodsJson.getDouble(MIN_BUY_FEE));
        goodsItem.setStock(goodsJson.getLong(STOCK_COUNT));
        goodsItem.setCamp(goodsJson.getString(CAMP));
        goodsItem.setServer(goodsJson.getString(SERVER));
        goodsItem.setRegion(goodsJson.getString(REGION));
        goodsItem.setMinBuyCount(goodsJson.getInt(MIN_BUY_COUNT));
        goodsItem.setImgUrl(goodsJson.getString(IMG_URL));
        goodsItem.setName(goodsJson.getString(NAME_KEY));

        attachTradeWays(goodsItem, goodsJson);
        attachTradeAddresses(goodsItem, goodsJson);

        return goodsItem;
    }

    /**
     * mailState is read by a literal key as an int, alongside the constant-keyed fields.
     */
    private static List<RankData> extractMessages(final JSONObject response) throws JSONException {
        List<RankData> messageList = new ArrayList<RankData>();
        JSONArray messageArray = response.getJSONObject(RESULT).getJSONArray(USER_MESSAGES);

        for (int i = 0; i < messageArray.length(); i++) {
            RankData messageItem = new RankData();

            JSONObject messageJson = messageArray.getJSONObject(i);
            messageItem.setMsgId(messageJson.getInt(MSG_ID));
            messageItem.setTitle(messageJson.getString(TITLE));
            messageItem.setCreateTime(messageJson.getString(CREATE_TIME));
            messageItem.setMailState(messageJson.getInt("mailState"));
            messageList.add(messageItem);
        }
        return messageList;
    }

    private static String extractResultString(final JSONObject response) throws JSONException {
        return response.getString(RESULT);
    }

    /**
     * On success adds every order of result.orders to items. If an entry fails partway, control
     * goes to the catch: the orders added before it stay in items, while success turns false and
     * the parse-error text is set.
     */
    public static SectionInfo parseOrderPage(final JSONObject response) {
        SectionInfo orderSection = new SectionInfo();
        try {
            orderSection.success = isOpcodeSuccess(response);
            if (orderSection.success) {
                JSONObject json = response.getJSONObject(RESULT);
                JSONArray array = json.getJSONArray(ORDERS);

                for (int i = 0; i < array.length(); i++) {
                    GoodsItem goodsItem = new GoodsItem();
                    JSONObject jsonObject = array.getJSONObject(i);
                    goodsItem.setOrderId(jsonObject.getInt(ORDER_ID));
                    goodsItem.setOrderNo(jsonObject.getString(ORDER_NO_ALT));
                    goodsItem.setGameName(jsonObject.getString(GAME_NAME));
                    goodsItem.setOrderShRole(jsonObject.getString(ORDER_SH_ROLE));
                    goodsItem.setGoodsCode(jsonObject.getString("goodsCode"));
                    goodsItem.setPrice(jsonObject.getDouble(PRICE));
                    goodsItem.setGoodsUnit(jsonObject.getString(GOODS_UNIT_ALT));
                    goodsItem.setRegion(jsonObject.getString(REGION));
                    goodsItem.setCamp(jsonObject.getString(CAMP));
                    goodsItem.setServer(jsonObject.getString(SERVER));
                    goodsItem.setTradeWay(jsonObject.getString(TRADE_WAY));
                    goodsItem.setTradeAddress(jsonObject.getString(TRADE_ADDRESS));
                    goodsItem.setOrderSumFee(jsonObject.getDouble(ORDER_SUM_FEE));
                    // payAmount and orderSumFee are both set from the same orderSumFee value.
                    goodsItem.setPayAmount(jsonObject.getDouble(ORDER_SUM_FEE));
                    goodsItem.setGoodsName(jsonObject.getString(GOODS_NAME));
                    goodsItem.setOrderPayDate(jsonObject.getString(ORDER_PAY_DATE));
                    goodsItem.setOrderNum(jsonObject.getInt(ORDER_NUM));
                    goodsItem.setSellerName(jsonObject.getString(SELLER_NAME));
                    goodsItem.setImgUrl(jsonObject.getString(IMG_URL));
                    goodsItem.setOrderCreateDate(jsonObject.getString(ORDER_CREATE_DATE));
                    goodsItem.setFinanceState(jsonObject.getString(FINANCE_STATE));
                    goodsItem.setOrderState(jsonObject.getString(ORDER_STATE));

                    orderSection.items.add(goodsItem);
                }
            } else {
                int opcode = response.getInt(OPCODE);
                // On failure, sessionInvalid is true only for opcodes 6026 and 6033, while message
                // still gets the ResultMessages text for any code.
                orderSection.sessionInvalid = ((opcode == 6026) || (opcode == 6033));
                orderSection.message = ResultMessages.getMessage(opcode);
            }
        } catch (JSONException e) {
            orderSection.success = false;
            orderSection.message = "数据解析出错";
        }
        return orderSection;
    }

    /**
     * Builds a two-level list: one BillParentData per day group in result.funds, each holding one
     * BillChildData per entry of that group's orders array. Totals and amounts stay strings as
     * received. Parents are attached only after the whole loop finishes, so a parse error leaves
     * the group without parents and with success false.
     */
    public static BillGroup parseFunds(JSONObject response) {
        BillGroup billGroup = new BillGroup();
        ArrayList<BillParentData> billParents = new ArrayList<BillParentData>();

        try {
            billGroup.success = isOpcodeSuccess(response);
            if (billGroup.success) {
                JSONObject result = response.getJSONObject(RESULT);
                JSONArray fundsArray = result.getJSONArray(FUNDS);
                for (int i = 0; i < fundsArray.length(); i++) {
                    BillParentData billParent = new BillParentData();

                    JSONObject json = fundsArray.getJSONObject(i);

                    billParent.setAssembledDate(json.getString(ASSEMBLED_DATE));
                    billParent.setTotalOfIncome(json.getString(TOTAL_OF_INCOME));
                    billParent.setTotalOfExpenditure(json.getString(TOTAL_OF_EXPENDITURE));

                    JSONArray orderArray = json.getJSONArray(ORDERS);
                    ArrayList<BillChildData> billChildren = new ArrayList<BillChildData>();
                    for (int j = 0; j < orderArray.length(); j++) {
                        BillChildData billChild = new BillChildData();
                        JSONObject order = orderArray.getJSONObject(j);

                        billChild.setTradeMoney(order.getString(TRADE_MONEY));
                        billChild.setRelationOrderNo(order.getString(RELATION_ORDER_NO));
                        billChild.setTradeDate(order.getString(TRADE_DATE));
                        billChild.setTradeTypeName(order.getString(TRADE_TYPE_NAME));
                        billChildren.add(billChild);
                    }
                    billParent.setChildren(billChildren);
                    billParents.add(billParent);
                }
                billGroup.setParents(billParents);
            } else {
                // On failure, sessionInvalid is true for 6026 and 6033, and message gets the
                // ResultMessages text for any code.
                int opcode = response.getInt(OPCODE);
                billGroup.sessionInvalid = ((opcode == 6026) || (opcode == 6033));
                billGroup.message = ResultMessages.getMessage(opcode);
            }
        } catch (JSONException e) {
            billGroup.success = false;
            billGroup.message = "数据解析出错";
        }
        return billGroup;
    }

    /**
     * After the shared opcode guard, looks up a parser in ParserRegistry by mode and returns its
     * result as an Object, so callers must cast to the type that parser produces.
     */
    public static Object parseByType(final GameSelectMode mode, final JSONObject response) throws JSONException {
        if (!isOpcodeSuccess(response)) throw new JSONException(ResultMessages.getMessage(response.getInt(OPCODE)));
        return ParserRegistry.getParser(mode).parse(response);
    }

    /**
     * Returns result.orderNo on success and an empty string on any failure, including a missing
     * opcode. It throws only when a success reply lacks result or its orderNo.
     */
    public static String parseOrderNo(final JSONObject response) throws JSONException {
        return isOpcodeSuccess(response) ? response.getJSONObject(RESULT).getString(ORDER_NO) : "";
    }

    /**
     * Reads orderNo from the top level of the reply, not from result as parseOrderNo does. Failure
     * sets one fixed message whatever the opcode, and a success reply without a top-level orderNo
     * throws to the caller.
     */
    public static PayData parseOrderResult(final JSONObject response) throws JSONException {
        PayData payData = new PayData();
        payData.success = isOpcodeSuccess(response);
        if (payData.success) {
            payData.setOrderNo(response.getString(ORDER_NO));
        } else {
            payData.setMessage("用户信息有误，操作失败！");
        }
        return payData;
    }

    /**
     * Same steps and same fixed failure text as parseOrderResult.
     */
    public static PayData parseOrderResultAgain(final JSONObject response) throws JSONException {
        PayData payData = new PayData();
        payData.success = isOpcodeSuccess(response);
        if (payData.success) {
            payData.setOrderNo(response.getString(ORDER_NO));
        } else {
            payData.setMessage("用户信息有误，操作失败！");
        }
        return payData;
    }

    /**
     * Does not test the opcode. Instead every record carries the ResultMessages text for it.
     * opcode starts at -1, so if it cannot be read the fallback record gets getMessage(-1). On a
     * JSONException the list keeps any records already added and has one empty record appended.
     * For example, a reply whose second card lacks cardFace yields the first card plus one empty
     * record.
     */
    public static List<BillStore.BillRecord> parseCardDetails(final JSONObject response) throws JSONException {

        List<BillStore.BillRecord> list = new ArrayList<>();
        BillStore billStore = new BillStore();
        int opcode = -1;
        try {
            opcode = response.getInt(OPCODE);
            JSONObject resultObj = response.getJSONObject(RESULT);

            JSONArray cardDetails = resultObj.getJSONArray(CARD_DETAILS);
            for (int i = 0; i < cardDetails.length(); i++) {
                JSONObject jsonObject = (JSONObject) cardDetails.get(i);

                // createRecord is called on billStore and also receives it as its first argument.
                // Each record gets the detail id, name, face value, effect money and the opcode's
                // message.
                list.add(billStore.createRecord(billStore, jsonObject.getInt(CARD_DETAIL_ID),
                        jsonObject.getString(CARD_NAME), jsonObject.getDouble(CARD_FACE),
                        jsonObject.getDouble(EFFECT_MONEY), ResultMessages.getMessage(opcode)));
            }
        } catch (JSONException localJSONException) {
            list.add(billStore.createEmptyRecord(billStore, ResultMessages.getMessage(opcode)));
        }
        return list;
    }
}
