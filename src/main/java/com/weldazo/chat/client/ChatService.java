/*
 * Declares the chat service contract that ChatRegistry hands out as a single shared
 * ChatServiceImpl, covering connection state, chat and session listeners, message creation and
 * listing, customer-service records, voice playback, attaching the chat screen, and shutdown or
 * reset. Within this document, CsApiImpl reaches it only through ChatRegistry.getInstance(),
 * forwarding unread-message listeners, the floating entry button's visibility and the chat-window
 * check to it.
 */
package com.weldazo.chat.client;

import android.content.Context;

import com.weldazo.chat.handler.ChatListener;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.login.SessionListener;
import com.weldazo.voice.PlaybackListener;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadListener;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.cssdk.ui.ClientChatActivity;

import java.io.File;
import java.util.List;

public interface ChatService {

    public boolean isOnline();

    public boolean isConnected();

    public void addChatListener(ChatListener chatListener);

    public boolean removeChatListener(ChatListener chatListener);

    public ChatMessage createMessage(byte[] content, boolean needAck, String fromUser,
                                                    String toUser);

    /**
     * Paired with detachChatActivity so the service can track the chat screen that is currently
     * shown.
     */
    public void attachChatActivity(ClientChatActivity chatActivity);

    public void detachChatActivity(ClientChatActivity chatActivity);

    public void addSessionListener(SessionListener l);

    public void removeSessionListener(SessionListener l);

    public void stopService();

    public boolean isInitialized();

    public boolean isRunning();

    public void closeService();

    public void addUnReadMessageListener(IUnReadMessageListener l);

    public void removeUnReadMessageListener(IUnReadMessageListener l);

    /**
     * CsApiImpl calls this only after confirming the overlay permission, and always with false
     * when releasing.
     */
    public void setPopEnterVisible(boolean visible);

    public boolean hasPermission(Context context, String permissionName);

    public void connect(String to) throws CSException;

    /** 开始使用聊天服务（连接由登录建立） */
    public void connect();

    /** 停止正在播放的语音 */
    public void stopPlayback();

    /** 向服务器取客服信息 */
    public void fetchCustomerService(long csId, UploadListener listener);

    /** 记下客服信息 */
    public void putCustomerService(CustomerService cs);

    public RequestTask requestMessage(long beginId, UploadListener requestListener);

    public CustomerService getCustomerService(long csId);

    public void shutdown();

    public ChatMessage getSession(String to);

    public List<ChatMessage> listMessages(boolean clienterView, int[] types, int limit);

    public void updateCustomerService(CustomerService cs);

    public void addPlaybackListener(PlaybackListener l);

    /**
     * CsApiImpl's init and releaseCS both throw while this returns true, so neither can run with
     * the chat screen open.
     */
    public boolean isChatWindowOpen();

    public void importFromFile(File clientDbFile) throws Exception;

    public void reset();
}
