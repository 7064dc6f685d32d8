/*
 * Runs a background Android service that drives the chat SDK through command intents. onCreate
 * sets up the chat core, registry, storage and login manager and registers a connectivity
 * receiver. onStartCommand dispatches on the intent action: the init action must succeed first,
 * because the start, login, logout, bind and cancel-login actions are ignored until the static
 * initialized flag is set. The current user name, bind account and pending-bind flag live in
 * static fields that the bind request classes and the receiver read. When connectivity returns,
 * the receiver restarts login or logs out depending on the login manager's state.
 */
package com.weldazo.cssdk.main;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.weldazo.chat.client.ChatCore;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.client.ServiceController;
import com.weldazo.login.LoginManager;
import com.weldazo.login.SessionData;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.chat.sdk.util.NetworkUtils;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.cssdk.ui.CSEnterButton;
import com.weldazo.cssdk.ui.ClientChatActivity;

public class CSService extends Service {
	/**
	 * Set true only after the init action has opened the database and connected; cleared at the
	 * start of each init and in onDestroy.
	 */
	private static boolean initialized = false;
	private NetworkChangeReceiver networkReceiver; // 网络变化的广播接收者
	private static final String TAG = CSService.class.getSimpleName();
	public static Handler handler = new Handler();

	/**
	 * Last user name received by the init action; isSameUsername compares against it and
	 * overwrites it, and startChat and the network receiver use it for login.
	 */
	public static String username;

	public static boolean toBeBind = false;	/// if user has a bind command to notify server
	/**
	 * Set to the init user name, then replaced by the bind action's account; AccountSyncListener
	 * binds it only when it differs from the server's bound account.
	 */
	public static String bindAccount = "";
    /**
     * All action strings are matched case-insensitively in onStartCommand.
     */
    public static String ACTION_INIT = "command_init";
    public static String ACTION_START = "command_start";
    public static String ACTION_SHOW_POP_ENTER = "command_show_pop_enter";
    public static String ACTION_HIDE_POP_ENTER = "command_hide_pop_enter";
    public static String EXTRA_RESULT = "extra_result";

	public static String ACTION_LOGIN = "command_login";
	public static String ACTION_CANCEL_LOGIN = "command_cancel_login";
	public static String ACTION_LOGOUT = "command_login_out";
	public static String ACTION_BIND_ACCOUNT = "command_bind_account";
	/**
	 * Taken from the latest start command's originAdd extra, null when absent, and forwarded to
	 * the chat activity as Origin_Tag.
	 */
	private String originAdd;

	@Override
    public void onCreate() {
        super.onCreate();

        ChatCore.getInstance().init(this);
        ChatRegistry.getInstance();
        Storage.init(this);
        ServiceController.setAppContext(this);

        LoginManager.getInstance().setInitialized(true);

        // 注册网络变化的监听者
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered would throw.
        registerReceiver(networkReceiver, filter);
    }



    /**
     * 根据 action 执行对应的命令
     */
	@Override
	@SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result of onStartCommand lets the system restart a killed service with a
        // null intent, so a null intent goes straight to the default handling.
        if(intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        originAdd = intent.getStringExtra("originAdd");
        String action = intent.getAction();
         if (ACTION_INIT.equalsIgnoreCase(action)) {
			 // Cleared first so a failed init leaves later commands ignored instead of acting on
			 // the previous user's session.
			 initialized = false;
             Bundle bundle = intent.getExtras();
             String userName = bundle.getString("CS_USER_NAME");
             // The user name also serves as the bind account until a bind action replaces it.
             CSService.bindAccount = bundle.getString("CS_USER_NAME");
			 SharedPreferences sp = getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = sp.edit();
			 editor.putString("username", userName);
			 // commit writes synchronously, so a later DelayedLoginTask reading cssdkcfg sees this
			 // name.
			 editor.commit();
             // Same non-empty name as the previous init, e.g. u1 then u1: reopen, connect and
             // start logging in. A different name, or the first init where username is still null,
             // reconnects and logs the old session out instead.
             if (isSameUsername(userName)) {
                 if (TextUtils.isEmpty(userName)) {
                     ChatLog.warn("", "username is empty");
                     return super.onStartCommand(intent, flags, startId);
                 }
                 ChatDatabase.getInstance().open(this, SessionData.appKey, userName);
                 ChatRegistry.getInstance().connect();	/// 连接聊天服务器
                 initialized = true;
                 ServiceController.startLogin(this, userName);
             } else {
                 // Unlike the same-user branch, open and connect failures are caught here;
                 // initialized stays false, so later commands are ignored.
                 try {
                     ChatDatabase.getInstance().open(this, SessionData.appKey, userName);
                     ChatRegistry.getInstance().connect();//建立服务器连接
                 } catch (Exception e) {
                     ChatLog.error(TAG, "init failed: " + e);
                     return super.onStartCommand(intent, flags, startId);
                 }
                 initialized = true; //该对象是否初始化完成
                 ServiceController.logout(this);   //退出登录
                 ChatLog.debug(TAG, "账号改变");
             }
         } else if (initialized && ACTION_START.equalsIgnoreCase(action)) {
             startChat();
         } else if (ACTION_SHOW_POP_ENTER.equalsIgnoreCase(action)) {
             CSEnterButton.getInstance(getApplicationContext()).showQPlusButton();
         } else if (ACTION_HIDE_POP_ENTER.equalsIgnoreCase(action)) {
             CSEnterButton.getInstance(getApplicationContext()).hideQPlusButton();
         } else if (initialized && ACTION_LOGIN.equalsIgnoreCase(action)) {  //登录
             Bundle bundle = intent.getExtras();
             String userName = bundle.getString("CS_USER_NAME");
             try {
                 ChatCore.getInstance().login(userName);
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         } else if (initialized && ACTION_LOGOUT.equalsIgnoreCase(action)) {
             ChatCore.getInstance().shutdown();
         } else if (initialized && ACTION_BIND_ACCOUNT.equalsIgnoreCase(action)) {
             // Set before the online check, so it stays true while offline; BindSuccessCallback
             // clears it once the server confirms the bind.
             toBeBind = true;
             Bundle bundle = intent.getExtras();
             CSService.bindAccount = bundle.getString("CS_BIND_ACCOUNT");
             // When online, AccountSyncListener fetches the server's bound account and sends a
             // bind only if it differs from bindAccount.
             if (ChatRegistry.getInstance().isOnline())
                 (new AccountSyncListener(this)).sendAsync();
             else
                 ChatLog.info("", "off line");
         } else if (initialized && ACTION_CANCEL_LOGIN.equalsIgnoreCase(action)) {   //取消登录
            // Releases the chat core, then after one second DelayedLoginTask logs in again with
            // the user name saved by the last init.
            ChatCore.getInstance().release();

			handler.postDelayed(new DelayedLoginTask(this), 1000L);  //发送延迟消息
         }

        return super.onStartCommand(intent, flags, startId);
    }

    /***
     * 启动聊天
     */
    private void startChat() {
        if(NetworkUtils.isNetworkAvailable(this)) {
			if (initialized) {
				Intent intent = new Intent(this, ClientChatActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context;
				// the two flags are separate bits, so adding them equals OR-ing them.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("CS_USER_NAME", username);
                intent.putExtra("Origin_Tag", originAdd);
				startActivity(intent);

			}else{
				ChatLog.warn("", "没有在startCS之前调用init");
			}
        } else {
            showNetworkDialog();
        }
    }

    /**
     * 弹出无网络连接的对话框
     */
    private void showNetworkDialog() {
        // The positive button only dismisses the dialog through DismissDialogListener.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("请先连接网络")
                .setPositiveButton("确定", new DismissDialogListener(this))
                .create();
        alertDialog.setCanceledOnTouchOutside(false);// 点击外部无效
        // A service has no window token, so the dialog needs a system alert window type to be
        // shown; from Android 8 on that is the application overlay type.
        alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 系统级别的
        alertDialog.show();
    }


	/**
	 * 判断是否与当前用户名相同，并记录新的用户名
	 */
	private boolean isSameUsername(String name) {
		// Example: username u1 and name u1 gives true, while name u2 or an empty name gives false.
		// On the first call username is null, so equals throws, the catch swallows it and the
		// result stays false.
		boolean same = false;
		try {
			String oldName = username;
			if (!TextUtils.isEmpty(name) && oldName.equals(name))
				same = true;
			else
				same = false;
		} catch (Exception e) {
		}

        // Recorded whatever the outcome, so the next init compares against this name, even an
        // empty one.
        username = name;

		return same;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatLog.debug(TAG, "release service");

        // 关闭必要的模块
        LoginManager.getInstance().setInitialized(false);
        ChatCore.getInstance().shutdown();

        unregisterReceiver(networkReceiver); /// 解除广播监听

        // The flag is static, so commands reaching a newly created instance are ignored until init
        // runs again.
        initialized = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands.
        return null;
    }



    class NetworkChangeReceiver extends BroadcastReceiver {
    	/**
    	 * Type name from the previous available-network broadcast, or null after a disconnect, so
    	 * the first network seen after an outage counts as a change.
    	 */
    	private String lastNetworkType;

        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 网络状态变化啦
				ChatLog.debug("mark", "网络状态已经改变");
        		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Read once so both branches use the same name; an empty name skips any login
                // action.
                String name = username;
                if(info != null && info.isAvailable()) { // 网络可用
                    String networkType = info.getTypeName();
					ChatLog.debug("mark", "当前网络名称：" + networkType);
                    // Concatenation turns a null type name into the string "null", so
                    // equalsIgnoreCase below never gets a null receiver.
                    networkType += "";
                    // Type changed, e.g. WIFI to MOBILE: login state 1 starts a login and state 3
                    // logs out. Same type again: only state 1 starts a login. Both checks lock the
                    // login manager, so reading loginState and acting on it do not interleave with
                    // other code synchronized on that instance.
                    if(!networkType.equalsIgnoreCase(lastNetworkType)) {
                    	// 网络类型发生变化
                    	synchronized (LoginManager.getInstance()) {
                            if(!TextUtils.isEmpty(name) &&
    								            LoginManager.loginState == 1) {
    							ServiceController.startLogin(context, name);
                            } else if(!TextUtils.isEmpty(name) &&
    									     LoginManager.loginState == 3) {
    							ServiceController.logout(context);
                            }
						}
                    } else {
                    	// 网络类型未变
                    	synchronized (LoginManager.getInstance()) {
                    		if(!TextUtils.isEmpty(name) &&
									     LoginManager.loginState == 1) {
								ServiceController.startLogin(context, name);
                    		}
						}
                    }
                    lastNetworkType = networkType;
                } else { // 网络不可用
                	ChatLog.debug("mark", "没有可用网络");
                    lastNetworkType = null;
                }
        	}
        }
    }

}
