/*
 * Runs a two-stage login on a background thread, then keeps reading packets from the user server
 * until the session ends. login() checks its inputs and starts a LoginThread. doLogin connects to
 * the login server and sends a LoginRequest, then reads a ServerInfoResponse holding the
 * user-server address, token and user id. It stores those values, opens the user-server
 * connection, authenticates with a key derived from the token and, on result 0, loops handing each
 * received packet to ConnectionManager. The static loginState, guarded by this object's lock, lets
 * one attempt run at a time; the sockets, timer and flags of that attempt live in one
 * LoginConnections, which the disconnect methods flag and tear down from other threads. The
 * finally block of doLogin reports the outcome to the handler with a DisconnectReason and posts
 * ErrorResponse(1), which NetworkEventListener answers with a limited number of automatic
 * re-logins.
 */
package com.weldazo.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldazo.client.core.device.DeviceType;
import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.net.socket.KeepAliveReceiver;
import com.weldazo.net.socket.RequestRegistry;
import com.weldazo.net.socket.SocketConnection;
import com.weldazo.net.socket.SocketConnectionFactory;
import com.weldazo.protocol.packet.PacketEvent;
import com.weldazo.protocol.packet.PacketListener;
import com.weldazo.protocol.packet.RequestType;
import com.weldazo.protocol.packet.request.AuthRequest;
import com.weldazo.protocol.packet.request.LoginRequest;
import com.weldazo.protocol.packet.response.ErrorResponse;
import com.weldazo.protocol.packet.response.KickedOutResponse;
import com.weldazo.protocol.packet.response.LoggedInResponse;
import com.weldazo.protocol.packet.response.NetworkDownResponse;
import com.weldazo.protocol.packet.response.RawResponse;
import com.weldazo.protocol.packet.response.Response;
import com.weldazo.protocol.packet.response.ResultResponse;
import com.weldazo.protocol.packet.response.ServerInfoResponse;
import com.weldazo.protocol.packet.response.StatusResponse;
import com.weldazo.chat.client.ServiceController;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.ShortReader;
import com.weldazo.cssdk.util.PayloadCodec;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.cssdk.main.exception.CSException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class LoginManager {

    /**
     * 单例实例
     */
    private static LoginManager instance;

    /**
     * Assigned by reference in setListeners; the Vector passed in is kept as is.
     */
    List<SessionListener> listeners;

    /**
     * 为 true 时不再发起登录
     */
    private boolean busy = false;

    /**
     * Login manager has initialized
     */
    private boolean initialized = false;

    // /////////////////////////////////Flags///////////////////////////////////
    private static final int LOGIN_IDEL = 1;
    private static final int LOGIN_START = 2;
    private static final int LOGIN_SUCCESS = 3;

    /**
     * Four version bytes sent in both the LoginRequest and the AuthRequest; the static block fills
     * them with the ASCII digits 1, 0, 0, 0.
     */
    private static byte[] clientVersion = new byte[4];
    /**
     * Registered with ConnectionManager in the constructor, so it receives the LoggedInResponse
     * and ErrorResponse(1) that doLogin posts.
     */
    private NetworkEventListener networkListener = new NetworkEventListener();

    /**
     * Address and port of the first-stage login server; static and read by each doLogin, so they
     * must be set before login() is called. The address goes through InetAddress.getByName, so a
     * host name or a literal address both work.
     */
    public static String loginServerIp = "";
    public static int loginServerPort = 8880;

    /**
     * Moves from LOGIN_IDEL to LOGIN_START when doLogin claims the slot, to LOGIN_SUCCESS when the
     * user server answers with result 0, and back to LOGIN_IDEL at the end of the finally block.
     */
    public static int loginState = LOGIN_IDEL;
    /**
     * The attempt in progress; set at the start of doLogin's try and cleared by closeConnections
     * or the finally block. The disconnect methods act only while it is non-null.
     */
    private LoginConnections connections;
    /**
     * 用于发送登录状态消息的 Handler
     */
    private Handler handler = new LoginHandler(this);
    /**
     * NetworkEventListener uses it to start and stop KeepAliveReceiver and to restart login, so it
     * must be set before those events arrive.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Private, so the one instance comes from getInstance and the listener is registered with
     * ConnectionManager only once.
     */
    private LoginManager() {
        ConnectionManager.addListener(networkListener);
    }

    static {
        clientVersion[0] = '1';
        clientVersion[1] = '0';
        clientVersion[2] = '0';
        clientVersion[3] = '0';
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances, each of which would
     * register its own listener.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setListeners(Vector<SessionListener> sessionListeners) {
        this.listeners = sessionListeners;
    }

    /**
     * Returns silently when busy or not yet initialized, throws CSException when appKey or
     * username is empty, and returns when an attempt is already running. This state check is only
     * a pre-filter: two callers can both pass it before either thread sets LOGIN_START, so doLogin
     * repeats it under the lock.
     */
    public void login(String username) throws CSException {

        if (busy || !initialized) {
            return;
        }
        if (TextUtils.isEmpty(SessionData.appKey)) {
            throw new CSException("");
        }
        if (TextUtils.isEmpty(username)) {
            throw new CSException("");
        }
        synchronized (this) {
            if (loginState != LOGIN_IDEL) {
                ChatLog.debug("", "不允许重复登录");
                return;
            }
        }
        // The network work runs on a new thread; results come back only through handler messages
        // and ConnectionManager responses.
        new LoginThread(username).start();
    }

    /**
     * Tears down the current attempt from another thread. Shutting the sockets down first ends a
     * blocking read on the login thread with an exception; then the timer is stopped, the
     * heartbeat closed and the login thread interrupted. Each step has its own try, so a field
     * still unset early in the attempt does not stop the rest.
     */
    private void closeConnections() {
        synchronized (this) {
            ChatLog.debug(loginServerIp, "取消登陆被调用了");
            if (connections != null) {
                try {
                    connections.loginSocket.shutdownInput();
                } catch (Exception e) {
                }

                try {
                    connections.loginSocket.shutdownOutput();
                } catch (Exception e) {
                }

                try {
                    connections.loginSocket.close();
                } catch (Exception e) {
                }

                try {
                    connections.timeoutTask.cancel();
                } catch (Exception e) {
                }

                try {
                    connections.timer.purge();
                } catch (Exception e) {
                }

                try {
                    connections.timer.cancel();
                } catch (Exception e) {
                }

                try {
                    connections.userSocket.shutdownInput();
                } catch (Exception e) {
                }

                try {
                    connections.userSocket.shutdownOutput();
                } catch (Exception e) {
                }

                try {
                    connections.userSocket.close();
                } catch (Exception e) {
                }

                try {
                    connections.heartbeat.close();
                } catch (Exception e) {
                }

                try {
                    connections.loginThread.interrupt();
                } catch (Exception e) {
                }

                // Clearing the field turns later disconnect calls into no-ops for this attempt.
                connections = null;
            }
        }
    }

    /**
     * 网络错误导致主动断开连接.
     */
    public void disconnectOnNetworkError() {
        // The flag is set before closing so the login thread, which holds the same
        // LoginConnections, takes the networkDown branch in its finally block.
        synchronized (this) {
            if (connections != null) {
                connections.networkDown = true;
                closeConnections();
            }
        }
    }

    /**
     * 被踢下线导致连接断开.
     */
    public void disconnectOnKickOut() {
        // Flagged before closing so the login thread's finally block takes the kicked branch and
        // posts KickedOutResponse.
        synchronized (this) {
            if (connections != null) {
                connections.kicked = true;
                closeConnections();
            }
        }
    }

    /**
     * Releases the sockets of an attempt that lost the race in doLogin; unlike closeConnections it
     * leaves the connections field alone, because that field belongs to the attempt that is
     * running.
     */
    private void closeSockets(LoginConnections c) {
        if (c != null) {
            try {
                c.loginSocket.close();
            } catch (Exception e) {
            }

            try {
                c.timeoutTask.cancel();
            } catch (Exception e) {
            }

            try {
                c.timer.purge();
            } catch (Exception e) {
            }

            try {
                c.timer.cancel();
            } catch (Exception e) {
            }

            try {
                c.heartbeat.close();
            } catch (Exception e) {
            }

            try {
                c.userSocket.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on LoginThread and returns only when the session ends or fails; all cleanup and outcome
     * reporting happens in the finally block.
     */
    private void doLogin(final LoginConnections c, final String account, final String appKey) {
        // Claims the single login slot; a second thread arriving while another attempt runs closes
        // its own unused sockets and leaves.
        synchronized (this) {
            if (loginState != LOGIN_IDEL) {
                closeSockets(c);
                ChatLog.debug("", "不允许重复登录");
                return;
            } else {
                loginState = LOGIN_START;
            }
        }

        ChatLog.debug("Login", "login with: " + account);

        // Outcome flags read by the finally block: bLoginFailed for a rejected login,
        // bNetworkError for connect failures or unexplained exceptions, forcedLogout for a
        // force-logout packet from the server.
        boolean bLoginFailed = false;
        boolean bNetworkError = false;
        boolean forcedLogout = false;

        try {
            // Published before any socket work so closeConnections and the disconnect methods can
            // reach this attempt while it blocks in connect or read.
            connections = c;
            ResultResponse res = null;

            // /////////////////////////第一步登录服务器获得在线服务器地址///////////////////////////////////////////
            RequestRegistry.registerRequest(RequestType.DEFUALT);

            LoginRequest loginRequest = null;
            InetAddress serverAddr = InetAddress.getByName(loginServerIp);
            ChatLog.debug("", "login ip:" + loginServerIp);
            try {
                ChatLog.debug("Login", " connect to login server: " + serverAddr.getHostAddress() + " port: " + loginServerPort + " account : " + account);
                // Linger on with a zero timeout makes close reset the connection at once instead
                // of waiting for unsent data.
                c.loginSocket.setSoLinger(true, 0);
                // 15-second connect timeout; a failed connect is marked as a network error and
                // rethrown into the catch.
                c.loginSocket.connect(new InetSocketAddress(serverAddr.getHostAddress(), loginServerPort), 15000);
            } catch (IOException e) {
                e.printStackTrace();
                bNetworkError = true;
                throw e;
            }
            loginRequest = (LoginRequest) RequestType.C2L_REQ_LOGIN.create();
            loginRequest.build(clientVersion, DeviceType.ELT_DEVICE.ordinal(), account, "", appKey, "");
            byte[] reqBytes = loginRequest.getEncoded(null);
            c.loginSocket.getOutputStream().write(reqBytes, 0, reqBytes.length);
            c.loginSocket.getOutputStream().flush();
            ChatLog.debug("", "write to :" + loginServerIp);
            // The 30-second watchdog starts only after the request is sent, and is cancelled as
            // soon as the reply has been read.
            c.timeoutTask = new LoginTimeoutTask(this, c);
            c.timer = new Timer();
            c.timer.schedule(c.timeoutTask, 30 * 1000);
            InputStream is = c.loginSocket.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            // 包头固定 5 字节
            byte[] lhbuf = new byte[5];
            // The header is 5 bytes: byte 0 goes to setChecked, and ShortReader takes the body
            // length and packet type from it.
            dis.readFully(lhbuf);
            ChatLog.debug("", "read to :" + loginServerIp);
            byte[] body = readBody(dis, ShortReader.readLength(lhbuf));
            c.timeoutTask.cancel();
            c.timer.purge();
            // The login-server connection serves only this one request and reply.
            c.loginSocket.close();

            // The header type picks the Response from RequestRegistry; the cast to
            // ServerInfoResponse below means any other type ends the attempt through the catch.
            Response response = RequestRegistry.getInstance().findRequest(ShortReader.readType(lhbuf));
            response.setChecked(lhbuf[0]);
            response.setData(body);
            response.read(response.transform(null), 0, response.transform(null).length);

            ServerInfoResponse serverResp = (ServerInfoResponse) response;

            //验证失败，抛出异常给上层处理
            if (!applyLoginResult(serverResp.isSuccess(), serverResp.getAddress(), serverResp.getPort(), serverResp.getToken(), serverResp.getUserId(), serverResp.getBaseUrl())) {
                bLoginFailed = true;
                throw new Exception("");
            } else {// 开始登录服务器
                ConnectionManager.getInstance().reset();
                try {
                    ChatLog.debug("Login", " connect to user server: " + serverResp.getAddress() + " port: " + serverResp.getPort()
                            + "  account2 : " + serverResp.getUserId());
                    // Same 15-second timeout and network-error marking as the login-server
                    // connect.
                    c.userSocket.connect(new InetSocketAddress(serverResp.getAddress(), serverResp.getPort()), 15000);
                } catch (IOException e) {
                    e.printStackTrace();
                    bNetworkError = true;
                    throw e;
                }
                c.userSocket.setSoLinger(true, 0);
                // The user socket is wrapped in a SocketConnection tied to ConnectionManager;
                // every later read and write of this session goes through it.
                c.heartbeat = SocketConnectionFactory.createConnection(c.userSocket, ConnectionManager.getInstance());
                ChatLog.debug("Login", " login to user server:");
                AuthRequest authRequest = (AuthRequest) RequestType.C2U_REQ_LOGIN.create();
                authRequest.build(clientVersion, "", serverResp.getToken(), serverResp.getUserId());
                reqBytes = authRequest.getEncoded(ConnectionManager.getKey());
                c.heartbeat.getOutputStream().write(reqBytes, 0, reqBytes.length);
                c.heartbeat.getOutputStream().flush();

                // Second watchdog on the same Timer; only the earlier task was cancelled, so the
                // timer can still schedule this one.
                c.timeoutTask = new UserServerTimeoutTask(this, c);
                c.timer.schedule(c.timeoutTask, 30 * 1000);
                is = c.heartbeat.getInputStream();
                dis = new DataInputStream(is);
                lhbuf = new byte[5];
                dis.readFully(lhbuf);
                body = readBody(dis, ShortReader.readLength(lhbuf));

                c.timeoutTask.cancel();
                c.timer.purge();
                response = RequestRegistry.getInstance().findRequest(ShortReader.readType(lhbuf));
                response.setChecked(lhbuf[0]);
                response.setData(body);
                response.read(response.transform(null), 0, response.transform(null).length);
                res = (ResultResponse) response;
                // Result 0 is success; any other value is treated as a rejected login.
                if (res.getResult() == 0) {// 登录成功
                    loginState = LOGIN_SUCCESS;

                    // ///////////////////////进入数据接收循环//////////////////////////////////////
                    InputStream _is = new BufferedInputStream(c.heartbeat.getInputStream());
                    DataInputStream _dis = new DataInputStream(_is);

                    // 开始从数据流中接收数据包
                    ConnectionManager.getInstance().setAutoFlush(true);

                    // 登陆成功
                    ConnectionManager.getInstance().flushSendQueue();
                    // NetworkEventListener reacts to this by resetting its retry counter and
                    // starting KeepAliveReceiver.
                    ConnectionManager.getInstance().sendResponse(new LoggedInResponse());

                    // 向用户界面发送登录成功的消息
                    handler.sendEmptyMessage(1024);

                    // The kicked and networkDown flags are checked only between packets; while
                    // readFully blocks, it is closeConnections closing the sockets that ends the
                    // loop, by an exception into the catch.
                    while (true) {
                        if (connections.kicked) {
                            break;
                        }
                        if (connections.networkDown) {
                            break;
                        }

                        _dis.readFully(lhbuf);
                        body = readBody(_dis, ShortReader.readLength(lhbuf));

                        response = RequestRegistry.getInstance().findRequest(ShortReader.readType(lhbuf));
                        // An unknown type is not parsed, but readBody has already consumed its
                        // body, so the stream stays aligned on the next header; ErrorResponse(3)
                        // is posted in its place.
                        if (response == null) {
                            response = new ErrorResponse(3);
                            ConnectionManager.getInstance().sendResponse(response);
                        } else {
                            // Unlike the two handshake replies, read is not called here; the
                            // response is passed on with its raw data.
                            response.setChecked(lhbuf[0]);
                            response.setData(body);
                            ConnectionManager.getInstance().sendResponse(response);

                            // A force-logout packet ends the loop normally, and forcedLogout takes
                            // precedence in the finally block.
                            if (response.getType() == RequestType.U2C_SYN_FORCE_LOGOUT.getCode()) {
                                forcedLogout = true;
                                break;
                            }
                        }
                    }
                } else {
                    ChatLog.debug("Login", " connect to user server failed ");
                    bLoginFailed = true;
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            ChatLog.error(loginServerIp, "" + e.getMessage());
            // An unexplained exception counts as a network error unless the attempt was kicked,
            // flagged network-down or marked failed, or the heartbeat reports it is paused.
            boolean bForceLogout = true;
            if (!c.kicked && !c.networkDown && !c.loginFailed) {
                if (c.heartbeat != null && c.heartbeat.isPaused()) {
                    bForceLogout = false;
                }
            } else {
                bForceLogout = false;
            }
            if (bForceLogout) {
                bNetworkError = true;
            }
        } finally {
            // A failed-marked attempt or a paused heartbeat goes to the TIMEOUT report below.
            // Otherwise the first matching cause wins, in this order: forced logout, rejected
            // login, kicked, network down, network error. For example, a kick that also broke the
            // read is reported as kicked, because the catch left bNetworkError false.
            if (!c.loginFailed && (c.heartbeat == null || !c.heartbeat.isPaused())) {
                if (forcedLogout) {
                    // busy stays true after a forced logout, so login() does nothing until
                    // setBusy(false) is called.
                    busy = true;
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = DisconnectReason.FORCE_LOGOUT;
                    handler.sendMessage(msg);
                    ChatLog.debug("Login", "Force logout");
                } else if (bLoginFailed) {
                    // 向用户界面发送登录失败的消息
                    Message msg = Message.obtain();
                    msg.what = 1030;
                    msg.obj = DisconnectReason.VERIFY_FAILED;
                    handler.sendMessage(msg);
                } else if (c.kicked) {
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    handler.sendMessage(msg);

                    ConnectionManager.getInstance().sendResponse(new KickedOutResponse());
                } else if (c.networkDown) {
                    // Both states send the same message; the check only skips it when the state is
                    // already LOGIN_IDEL.
                    if (loginState == LOGIN_SUCCESS) {
                        handler.sendEmptyMessage(1025);
                        ChatLog.debug("Login", "Network disconnected");
                    } else if (loginState == LOGIN_START) {
                        handler.sendEmptyMessage(1025);
                    }

                    ConnectionManager.getInstance().sendResponse(new NetworkDownResponse());
                } else if (bNetworkError) {
                    Message msg = Message.obtain();

                    if (loginState == LOGIN_SUCCESS) {
                        msg.what = 1026;
                        msg.obj = DisconnectReason.NETWORK_DISCONNECT;
                        handler.sendMessage(msg);
                        ChatLog.debug("Login", "Network disconnected");
                    } else if (loginState == LOGIN_START) {
                        msg.what = 1030;
                        msg.obj = DisconnectReason.NETWORK_DISCONNECT;
                        handler.sendMessage(msg);
                        ChatLog.debug("Login", "Login failed");
                    }
                }
            } else {
                // 向用户界面发送登录超时的消息
                Message msg = Message.obtain();

                // 1026 with TIMEOUT if the session had been established, 1030 with TIMEOUT if it
                // was still logging in.
                if (loginState == LOGIN_SUCCESS) {
                    msg.what = 1026;
                    msg.obj = DisconnectReason.TIMEOUT;
                    handler.sendMessage(msg);
                } else if (loginState == LOGIN_START) {
                    msg.what = 1030;
                    msg.obj = DisconnectReason.TIMEOUT;
                    handler.sendMessage(msg);
                }
            }

            // Posted on each exit that reaches this point; NetworkEventListener answers error code
            // 1 by stopping KeepAliveReceiver and, while its counter lasts, calling
            // ServiceController.startLogin.
            ConnectionManager.getInstance().sendResponse(new ErrorResponse(1));

            // Repeats the teardown for c itself, since connections may already be null here; each
            // step is wrapped because any of these may be unset or already closed.
            try {
                c.timeoutTask.cancel();
            } catch (Exception e1) {
            }

            try {
                c.timer.purge();
            } catch (Exception e1) {
            }

            try {
                c.timer.cancel();
            } catch (Exception e1) {
            }

            try {
                c.loginSocket.close();
            } catch (Exception e1) {
            }

            try {
                c.heartbeat.close();
            } catch (Exception e1) {
            }

            try {
                c.userSocket.close();
            } catch (Exception e1) {
            }

            // Undoes the setAutoFlush(true) made on the success path.
            ConnectionManager.getInstance().setAutoFlush(false);

            connections = null;

            // The slot is released only after cleanup, so a new login cannot start while this
            // attempt's sockets are still open.
            synchronized (this) {
                loginState = LOGIN_IDEL;
            }
        }
    }

    /**
     * On success it stores the user id and base URL in SessionData, puts the derived key in
     * ConnectionManager and keeps the token as text; it returns false without storing anything
     * otherwise.
     */
    private boolean applyLoginResult(boolean isSucc, InetAddress address, int port, byte[] key, long userId, String baseUrl) {
        if (isSucc) {
            // ////////////////////////////保存登录返回参数，建立连接时使用//////////////////////////////////////////
            SessionData.userId = userId;
            SessionData.baseUrl = baseUrl;
            ConnectionManager.setKey(deriveKey(key));
            SessionData.token = PayloadCodec.toText(key);
            ChatLog.debug("", "" + baseUrl);
        } else {
            ChatLog.debug("", "");
            return false;
        }
        return true;
    }

    /**
     * 按包头声明的长度读取包体，内存随实际收到的数据增长.
     */
    private static byte[] readBody(DataInputStream in, int length) throws IOException {
        // A negative length from the header is rejected before any read; a length of 0 skips the
        // loop and returns an empty array.
        if (length < 0) {
            throw new IOException("invalid packet length: " + length);
        }
        byte[] buf = new byte[8192];
        // Initial capacity is capped at 8192, so a large declared length does not allocate up
        // front; memory grows only as bytes actually arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buf.length));
        int remaining = length;
        // Reads until exactly length bytes are in; for example, 20000 takes at least three reads,
        // such as 8192, 8192 and 3616, and an EOF midway throws EOFException.
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * 生成共度秘钥.
     */
    private byte[] deriveKey(byte[] token) {
        byte[] keyBytes = PayloadCodec.encodeKey("");
        byte[] newKey = token.clone();
        // XORs each token byte with the codec-key byte at the same index, so the codec key must be
        // at least as long as the token, or the loop throws.
        for (int i = 0; i < newKey.length; i++) {
            newKey[i] = (byte) (keyBytes[i] ^ newKey[i]);
        }

        int maxKeyLength = 24;
        // Keys longer than 24 bytes are cut to their first 24; a 32-byte token gives a 24-byte
        // key, while a 16-byte token stays 16 bytes.
        if (newKey.length > maxKeyLength) {
            byte[] keySub = new byte[maxKeyLength];
            System.arraycopy(newKey, 0, keySub, 0, maxKeyLength);
            newKey = keySub;
        }

        return newKey;
    }

    /**
     * Per-attempt state shared between the login thread and callers of closeConnections and the
     * disconnect methods; each LoginThread makes a fresh one, so flags from an earlier attempt
     * never carry over.
     */
    static final class LoginConnections {
        /**
         * Created unconnected; a Socket can be connected only once, which is another reason each
         * attempt needs new instances.
         */
        Socket loginSocket = new Socket();
        Socket userSocket = new Socket();
        SocketConnection heartbeat;
        /**
         * Kept so closeConnections can interrupt the thread running this attempt.
         */
        Thread loginThread;
        boolean loginFailed = false;
        boolean networkDown = false;
        boolean kicked = false;
        TimerTask timeoutTask;
        Timer timer;

        public LoginConnections(Thread t) {
            loginThread = t;
        }
    }

    /**
     * Reacts to ConnectionManager events: keep-alive starts on LoggedInResponse and stops on error
     * code 1, kick-out and network-down.
     */
    private final class NetworkEventListener implements PacketListener {
        /**
         * Re-login budget, reset to 5 on each successful login and decremented per automatic
         * retry; five error-code-1 events in a row without a success trigger five retries, and the
         * sixth triggers none.
         */
        int max_times = 5;

        @Override
        public void onPacketEvent(PacketEvent event) {
            Response response = event.getResponse();
            if (response instanceof LoggedInResponse) {
                max_times = 5;
                KeepAliveReceiver.start(context);
            } else if (response instanceof ErrorResponse) {
                if (((ErrorResponse) response).getErrorCode() == 1) {
                    KeepAliveReceiver.stop(context);
                    ChatLog.debug("Login", "Network disconnected");

                    // 有限次数内延时后自动重新登录
                    if (max_times > 0) {
                        synchronized (this) {
                            try {
                                // Waits about one second on the listener's own monitor before
                                // retrying, blocking whichever thread delivered the event.
                                this.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        max_times--;

                        // Logs in again as CSService.username, the user recorded there when the
                        // event arrives.
                        ServiceController.startLogin(context, CSService.username);
                    }
                }
            } else if (response instanceof KickedOutResponse) {
                KeepAliveReceiver.stop(context);
            } else if (response instanceof NetworkDownResponse) {
                KeepAliveReceiver.stop(context);
            } else if (response instanceof RawResponse) {
                // 无需处理
            } else if (response instanceof StatusResponse) {
                // 无需处理
            }
        }
    }

    private class LoginThread extends Thread {
        String account;

        public LoginThread(String _account) {
            this.account = _account;
        }

        @Override
        public void run() {
            // The thread passes itself so closeConnections can interrupt it; appKey is read when
            // the thread runs, not when login() was called.
            LoginConnections c = new LoginConnections(this);
            doLogin(c, account, SessionData.appKey);
        }
    }

    /**
     * Set to true by doLogin after a forced logout; while true, login() returns without doing
     * anything.
     */
    public void setBusy(boolean b) {
        busy = b;
    }

    /**
     * login() does nothing until this has been set to true.
     */
    public void setInitialized(boolean b) {
        initialized = b;
    }
}
