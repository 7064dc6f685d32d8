/*
 * Implements the public customer-service SDK entry points on top of ServiceController and the
 * shared ChatService from ChatRegistry. init sets up the core, storage and app context, rejects
 * missing permissions, over-long usernames and a missing app key, then starts the service,
 * substituting a device ID when no username is given. The initialized flag ties the calls
 * together: init sets it, startCS requires it, releaseCS clears it. init and releaseCS both refuse
 * to run while the chat window is open. A device ID fallback on one SDK level is kept in
 * preferences and a serialized file that may hold only a String.
 */
package com.weldazo.chat.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.weldazo.login.SessionData;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.cssdk.main.ICSAPI;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.cssdk.main.exception.CSInitialException;
import com.weldazo.cssdk.main.exception.CSUnValidateOperationException;
import com.weldazo.cssdk.ui.CSEnterButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class CsApiImpl implements ICSAPI {

    /**
     * Becomes true only at the very end of a successful init and is cleared by releaseCS; startCS
     * is the only reader.
     */
    private boolean initialized = false;

    @Override
    public synchronized String init(Context context, String username) throws CSInitialException, CSUnValidateOperationException {

        // These setup calls run before any validation, so Storage is ready when
        // getOrCreateDeviceId later reads Storage.getConfigFile().
        ChatCore.getInstance().init(context);
        ChatRegistry.getInstance();
        Storage.init(context);
        ServiceController.setAppContext(context);
        checkPermissions(context);
        checkUsername(username);

        // The app key from the manifest meta-data is stored globally before the service is started
        // below.
        SessionData.appKey = readAppKey(context);

        ensureChatWindowClosed();

        // A null or empty username, which checkUsername allows, is replaced by the device ID; if
        // that is also empty, init fails instead of starting.
        if (TextUtils.isEmpty(username)) {
            username = getOrCreateDeviceId(context);
            ChatLog.info("", "username是空字符串，自动分配ID:" + username);
            if (TextUtils.isEmpty(username)) {
                throw new CSInitialException("username：用户名不能为空！");
            }
        }

        // The flag is only set once startInit returns, so any exception above leaves the SDK
        // uninitialized.
        ServiceController.startInit(context, username);
        initialized = true;

        // Returns the username actually used, which may be the generated device ID rather than the
        // argument.
        return username;
    }

    @Override
    public void startCS(Context context, String visitID) {

        // Calling before init only logs a warning; no exception reaches the caller.
        if (initialized) {
            ServiceController.startChat(context, visitID);
        } else {
            ChatLog.warn("", "没有在startCS之前调用init");
        }

    }

    @Override
    public void addUnReadMessageListener(IUnReadMessageListener listener) {
        ChatRegistry.getInstance().addUnReadMessageListener(listener);
    }

    @Override
    public void removeUnReadMessageListener(IUnReadMessageListener listener) {
        ChatRegistry.getInstance().removeUnReadMessageListener(listener);
    }

    @Override
    public void setShowPopEnter(Context context, boolean visible) {
        // Without the overlay permission the request is silently ignored.
        if (hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            ChatRegistry.getInstance().setPopEnterVisible(visible);
        }
    }

    @Override
    public CSEnterButton getPopButton(Context context) {
        // Hands CSEnterButton the application context rather than the caller's context.
        return CSEnterButton.getInstance(context.getApplicationContext());
    }

    private synchronized String getOrCreateDeviceId(Context context) {
        String id = null;
        int ver = Build.VERSION.SDK_INT;
        // On every SDK level except 8 the Android ID read here is the result, and it may be null
        // or empty, which makes init throw.
        id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // On SDK level 8 the Android ID is discarded and a persisted ID is used instead: first the
        // preference "ids", then the config file, and, if both are empty, a new random UUID
        // written to both so later calls return the same value.
        if (ver == 8) {
            SharedPreferences prefs = context.getSharedPreferences("cssdkcdg", 0);
            id = prefs.getString("ids", "");
            if (TextUtils.isEmpty(id)) {

                id = loadObject(Storage.getConfigFile().getAbsolutePath());
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ids", id);
                    editor.commit();

                    saveObject(id, Storage.getConfigFile().getAbsolutePath());
                }
            }
        }
        return id;
    }

    /**
     * 保存对象
     */
    private static <T> boolean saveObject(T obj, String fileName) {
        // Writes the object with Java serialization and reports success as true or any exception
        // as false; the stream is closed in finally either way.
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileName));
            out.writeObject(obj);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
        }

    }

    /**
     * 读取对象
     *
     */
    @SuppressWarnings("unchecked")
    private static <T> T loadObject(String fileName) {
        ObjectInputStream in = null;
        File file = new File(fileName);
        try {
            // Creates the file if absent; an empty file then fails while the stream header is
            // read, which is caught and yields null.
            file.createNewFile();
            in = new ObjectInputStream(new FileInputStream(fileName)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Only java.lang.String may be deserialized; any other class in the stream
                    // throws InvalidClassException, caught below as a null result.
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException {
                    throw new InvalidClassException("proxy", "unexpected class");
                }
            };
            // The cast is unchecked; callers assign the result to a String, which resolveClass
            // guarantees.
            T obj = (T) in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void releaseCS(Context context) throws CSUnValidateOperationException {
        // Throws while the chat window is open, so nothing is released in that state.
        ensureChatWindowClosed();
        if (hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            setShowPopEnter(context, false);
        }
        // Clearing the flag afterwards means startCS will only warn until init succeeds again.
        ServiceController.stopService(context);

        initialized = false;
    }

    /* 检查权限 */
    private void checkPermissions(Context context) throws CSInitialException {

        // The permissions are checked in a fixed order and the first missing one throws with its
        // name, so only one missing permission is reported per call.
        ChatLog.debug("", "check permission");

        if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            throw new CSInitialException("缺少权限：android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!hasPermission(context, "android.permission.INTERNET")) {
            throw new CSInitialException("缺少权限：android.permission.INTERNET");
        }

        if (!hasPermission(context, "android.permission.RECORD_AUDIO")) {
            throw new CSInitialException("缺少权限：android.permission.RECORD_AUDIO");
        }

        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            throw new CSInitialException("缺少权限：android.permission.ACCESS_NETWORK_STATE");
        }

        if (!hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            throw new CSInitialException("缺少权限：android.permission.SYSTEM_ALERT_WINDOW");
        }

        ChatLog.debug("", "check permission success");

    }

    /**
     * 监测权限的设置情况。
     */
    private boolean hasPermission(Context context, String permissionName) {
        // Grants given to the calling process or to this app both count.
        return context.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /* 检查username */
    private void checkUsername(String username) throws CSInitialException {

        // Null passes here because init replaces it; exactly 40 characters is accepted, 41 throws.
        if (username != null) {
            if (username.length() > 40) {
                throw new CSInitialException("method init: param username'lenth must less-than 40");
            }
        }
    }

    /* 检查pertainID */
    private void checkPertainId(String pertainId) throws CSInitialException {

        // The null check comes first so the equals call below cannot hit a null; null, more than
        // 40 characters and the empty string each throw a different message.
        if (pertainId != null) {
            if (pertainId.length() > 40) {
                throw new CSInitialException(
                        "method bindAccount: param pertainID'lenth must less-than 40");
            }
        } else {
            throw new CSInitialException("method bindAccount: param pertainID null");
        }

        if (pertainId.equals("")) {
            throw new CSInitialException("method bindAccount: param pertainID null string");
        }

    }

    private String readAppKey(Context context) throws CSInitialException {

        ChatLog.debug("", "check app key");

        ApplicationInfo appInfo = null;
        try {
            // The meta-data flag is needed; without it appInfo.metaData is not populated.
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

            throw new CSInitialException("init error : " + e.getMessage());

        }

        Object appkeyObj = "";
        try {
            // A missing meta-data bundle or a missing key makes the toString below throw a
            // NullPointerException, which is reported as an invalid app key.
            appkeyObj = appInfo.metaData.get("QPLUS_CS_APP_KEY");

            // Numeric manifest values come back as non-String objects, so toString turns an
            // integer value into its decimal digits.
            appkeyObj = appkeyObj.toString();
        } catch (Exception e) {

            throw new CSInitialException("init error : 不合法的APP_KEY");
        }

        // A key that is present but empty gets its own error, distinct from the invalid-key case
        // above.
        if (TextUtils.isEmpty(appkeyObj.toString())) {
            throw new CSInitialException(
                    "init error : meta-data[QPLUS_CS_APP_KEY] in manifest <application> tag is empty or not found");
        }

        ChatLog.debug("", "check app key : " + appkeyObj.toString());

        return appkeyObj.toString();

    }

    private void ensureChatWindowClosed() throws CSUnValidateOperationException {
        if (ChatRegistry.getInstance().isChatWindowOpen()) {
            throw new CSUnValidateOperationException(
                    "客服界面已经启动，调用初始化无效，只有在客服界面finish()后才有效");
        }
    }

    @Override
    public void bindAccount(Context context, String pertainId) throws CSInitialException {
        // The ID is validated before anything is handed to ServiceController.
        checkPertainId(pertainId);
        ServiceController.bindAccount(context, pertainId);
    }

}
