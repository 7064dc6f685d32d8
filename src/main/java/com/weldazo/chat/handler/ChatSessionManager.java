/*
 * Singleton that turns server packets into session state and listener events. onPacketEvent maps
 * each response type to a handler method. Creation installs a RecordingChatSession in
 * ChatSessionHolder, agent changes update its peer, closes and errors clear it, and send results
 * advance its queue. Incoming chats are built with ChatSession.createMessage, stored in
 * ChatDatabase and posted. Events reach listeners as Handler messages through one
 * MessageDispatcher, keyed by what codes. Agent details are requested through ChatRegistry and
 * come back through onRequestPrepared, while saveLastUser keeps the last user and agent in shared
 * preferences and inserts a welcome text when either changes.
 */
package com.weldazo.chat.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.weldazo.chat.client.ChatCore;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.MessageType;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.net.socket.upload.UploadListener;
import com.weldazo.net.request.BaseRequest;
import com.weldazo.net.request.GetCsInfoRequest;
import com.weldazo.net.request.GetWelcomeMsgRequest;
import com.weldazo.protocol.packet.PacketEvent;
import com.weldazo.protocol.packet.PacketListener;
import com.weldazo.protocol.packet.response.ChatMessageResponse;
import com.weldazo.protocol.packet.response.CsChangeResponse;
import com.weldazo.protocol.packet.response.CsChangedResponse;
import com.weldazo.protocol.packet.response.CustomerServiceResponse;
import com.weldazo.protocol.packet.response.ErrorResponse;
import com.weldazo.protocol.packet.response.LoggedInResponse;
import com.weldazo.protocol.packet.response.MessageFromResponse;
import com.weldazo.protocol.packet.response.Response;
import com.weldazo.protocol.packet.response.SendMessageResponse;
import com.weldazo.protocol.packet.response.SessionClosedResponse;
import com.weldazo.protocol.packet.response.SessionEndResponse;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.PayloadCodec;

public class ChatSessionManager implements UploadListener, PacketListener {

    private static ChatSessionManager instance;

    /**
     * One dispatcher, created with the manager, serves both this manager's posts and every session
     * it creates, and it holds the listeners.
     */
    private MessageDispatcher chatHandler;

    public void addListener(ChatListener listener) {
        chatHandler.addListener(listener);
    }

    public boolean removeListener(ChatListener listener) {
        return chatHandler.removeListener(listener);
    }

    private ChatSessionManager() {
        chatHandler = new MessageDispatcher();
    }

    /**
     * Lazily creates the singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    /**
     * Handles a ChatMessageResponse: the peerId argument is not used, and the message is
     * attributed to the current session's agent instead. It is stored as received and unread, then
     * posted with code 16.
     */
    public void onReceive(long peerId, MessageType messageType, long date, byte[] payload) {
        ChatLog.debug("","receive msg"+messageType.ordinal());
        ChatMessage message = ChatSession.createMessage(messageType, date, payload);
        // Stays 0 when no session is current, so the message is stored under agent id 0.
        long serviceId = 0;
        ChatSession session = ChatSessionHolder.getInstance().getCurrentSession();
        if (session == null) {
            ChatLog.debug("", "Error! Current session is null");
        } else {
            serviceId = session.peerId;
        }

        if (message != null) {
            message.setCustomerServiceId(serviceId);
            message.setReceived(true);
            message.setRead(false);
            ChatDatabase chatDatabase = ChatDatabase.getInstance();
            chatDatabase.insertMessage(message);
        }

        if (message != null && chatHandler != null) {
            Message msg = Message.obtain();
            msg.what = 16;
            msg.obj = message;
            chatHandler.sendMessage(msg);
        }
    }

    /**
     * Same as onReceive, but the message is attributed to the peerId from the packet, so no
     * current session is needed.
     */
    private void deliverMessage(long peerId, MessageType messageType, long date, byte[] payload) {
        ChatMessage message = ChatSession.createMessage(messageType, date, payload);
        if (message == null) {
            return;
        }

        message.setCustomerServiceId(peerId);
        message.setReceived(true);
        message.setRead(false);
        ChatDatabase chatDatabase = ChatDatabase.getInstance();
        chatDatabase.insertMessage(message);

        if (chatHandler != null) {
            Message msg = Message.obtain();
            msg.what = 16;
            msg.obj = message;
            chatHandler.sendMessage(msg);
        }
    }

    /**
     * Forwards a send result only to a current session with the same id; results for an ended or
     * replaced session are logged and dropped, and no queue is touched.
     */
    private void updateSendResult(int flags, long sessionId) {
        ChatSession session = ChatSessionHolder.getInstance().getCurrentSession();
        if (session == null) {
            ChatLog.debug("", "Error! Current session is null");
            return;
        }
        if (session.sessionId != sessionId) {
            ChatLog.debug("", "Error! Inconsistent session id");
            return;
        }

        session.onSendResult(flags);
    }

    /**
     * Any ErrorResponse, whatever it holds, only drops the current session locally: no request is
     * sent and listeners are not told.
     */
    private void closeSession(ErrorResponse errorResponse) {
        ChatSessionHolder holder = ChatSessionHolder.getInstance();
        holder.clearSession();
    }

    /**
     * A nonzero flag means creation failed; the session is still installed, but with agent id 0,
     * and listeners get 0 as the id.
     */
    private void onSessionCreated(int flags, long csId, long sessionId) {
        if (flags != 0) {
            csId = 0;
        }

        // The new session posts its own events to this manager's dispatcher, so its codes reach
        // the same listeners.
        RecordingChatSession session = new RecordingChatSession(csId, sessionId, chatHandler);
        ChatSessionHolder.getInstance().setCurrentSession(session);
        ChatLog.debug("", "Session创建成功：" + csId + " " + sessionId);

        if (chatHandler != null ) {
            Message message = Message.obtain();
            message.what = 32;
            message.arg1 = flags;
            if (flags == 0) {
                message.obj = csId;
                // Agent details arrive later through onRequestPrepared, which posts them with code
                // 35.
                ChatRegistry.getInstance().fetchCustomerService(csId, this);
            } else {
                message.obj = 0L;
            }
            chatHandler.sendMessage(message);
        }
        // Also runs for failures, with csId forced to 0, which selects the welcome-reply text in
        // saveLastUser.
        saveLastUser(csId);
    }

    /**
     * The new agent id is stored as the peer id of the current session, if any, and the sessionId
     * argument is not used.
     */
    private void onSessionChanged(long csId, long sessionId) {
        ChatSession session = ChatSessionHolder.getInstance().getCurrentSession();
        if (session != null) {
            session.setPeerId(csId);
        }
        ChatLog.debug("", "change cs");

        if (chatHandler != null) {
            Message message = Message.obtain();
            message.what = 34;
            message.arg1 = 0;
            // arg2 separates this path (1) from onSessionChangeResult (0), which posts the same
            // code 34.
            message.arg2 = 1;
            message.obj = csId;
            chatHandler.sendMessage(message);
            // Agent details are fetched only when a dispatcher exists.
            ChatRegistry.getInstance().fetchCustomerService(csId, this);
        }
        saveLastUser(csId);
    }

    /**
     * Saves the logged-in username and agent id in the LastWelDate preferences. When either
     * differs from the stored values, it inserts a local welcome text from that agent and posts it
     * with code 16. For example, with user "a" and agent 5 stored, a call for agent 7 inserts a
     * message; a second call for 7 inserts nothing. Needs ChatCore to hold a context, since both
     * preference files are opened from it.
     */
    private void saveLastUser(long csId) {
        SharedPreferences preferences = ChatCore.getInstance().getContext().getSharedPreferences("LastWelDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor  welcomeEditor = preferences.edit();
        SharedPreferences cmPreference = ChatCore.getInstance().getContext().getSharedPreferences("cssdkcfg", Context.MODE_PRIVATE);
        String username =  cmPreference.getString("username", "");
        String lastUsr = preferences.getString("LastUser", "");

            welcomeEditor.putString("LastUser", username);
            // Both previous values are read before the commit below, so the comparison uses the
            // old user and agent.
            long lastCsId = preferences.getLong("customer", -1);
            String welText;
            // Agent id 0 marks a failed creation, so the reply text is used instead of the agent
            // welcome.
            if (csId == 0) {
                welText = GetWelcomeMsgRequest.getWelcomeReply();
            } else {
                welText = GetWelcomeMsgRequest.getWelcomeMessage();
            }
            welcomeEditor.putLong("customer", csId);
            // commit writes synchronously, so the new values are stored before the welcome message
            // is built.
            welcomeEditor.commit();
            if (!lastUsr.equals(username) || lastCsId != csId) {
                byte[] data = PayloadCodec.encodeUtf8(welText);
                ChatMessage message = ChatSession.createMessage(MessageType.TEXT, DeviceInfo.currentTimeSeconds(), data);
                if (message != null) {
                    message.setCustomerServiceId(csId);
                    message.setReceived(true);
                    message.setRead(true);
                    ChatDatabase chatDatabase = ChatDatabase.getInstance();
                    chatDatabase.insertMessage(message);
                }

            if (message != null && chatHandler != null) {
                Message msg = Message.obtain();
                msg.what = 16;
                msg.obj = message;
                chatHandler.sendMessage(msg);
            }
        }
    }

    /**
     * On success the current session's peer, if there is a session, is updated and the new peer
     * greeted; listeners get the result either way.
     */
    private void onSessionChangeResult(int flags, long peerId, long sessionId) {
        if (flags == 0) {
            ChatSession session = ChatSessionHolder.getInstance().getCurrentSession();
            if (session != null) {
                session.setPeerId(peerId);
            }
            saveLastUser(peerId);
        }

        if (chatHandler != null) {
            Message message = Message.obtain();
            message.what = 34;
            // Listeners read the server flags here to tell success (0) from failure.
            message.arg1 = flags;
            message.arg2 = 0;
            message.obj = peerId;
            chatHandler.sendMessage(message);
        }
    }

    /**
     * Acknowledged end: drops the session and posts code 33 with reason 0 and the agent id as obj.
     */
    private void onSessionClosed(long csId) {
        ChatSessionHolder.getInstance().clearSession();
        if (chatHandler != null) {
            Message message = Message.obtain();
            message.what = 33;
            message.arg1 = 0;
            message.obj = csId;
            chatHandler.sendMessage(message);
        }
    }

    /**
     * Server-side close: same code 33, but arg1 carries the reason and obj the session id, so obj
     * holds a different kind of id than in onSessionClosed.
     */
    private void onSessionClosedWithCode(int reason, long sessionId) {
        ChatSessionHolder.getInstance().clearSession();
        if (chatHandler != null) {
            Message message = Message.obtain();
            message.what = 33;
            message.arg1 = reason;
            message.obj = sessionId;
            chatHandler.sendMessage(message);
        }
    }

    /**
     * Maps each response type to a session event.
     */
    @Override
    public void onPacketEvent(PacketEvent pe) {
        Response response = pe.getResponse();
        if (response != null) {
            MessageType type;
            if (response instanceof CustomerServiceResponse) {
                CustomerServiceResponse customerServiceResponse = (CustomerServiceResponse) response;
                onSessionCreated(customerServiceResponse.getResult(), customerServiceResponse.getCsId(), customerServiceResponse.getSessionId());
            } else if (response instanceof CsChangedResponse) {
                CsChangedResponse csChangedResponse = (CsChangedResponse) response;
                onSessionChanged(csChangedResponse.getCsId(), csChangedResponse.getSessionId());
            } else if (response instanceof SessionEndResponse) {
                SessionEndResponse sessionEndResponse = (SessionEndResponse) response;
                onSessionClosed(sessionEndResponse.getCsId());
            } else if (response instanceof CsChangeResponse) {
                CsChangeResponse csChangeResponse = (CsChangeResponse) response;
                onSessionChangeResult(csChangeResponse.getResult(), csChangeResponse.getCsId(), csChangeResponse.getSessionId());
            } else if (response instanceof SessionClosedResponse) {
                SessionClosedResponse sessionClosedResponse = (SessionClosedResponse) response;
                onSessionClosedWithCode(sessionClosedResponse.getReason(), sessionClosedResponse.getSessionId());
            } else if (response instanceof SendMessageResponse) {
                SendMessageResponse sendMessageResponse = (SendMessageResponse) response;
                updateSendResult(sendMessageResponse.getResult(), sendMessageResponse.getSessionId());
            } else if (response instanceof ChatMessageResponse) {
                ChatMessageResponse r = (ChatMessageResponse) response;
                // Unknown kinds fall into default, so they are treated as text.
                switch (r.getKind()) {
                    default:
                    case 0:
                        type = MessageType.TEXT;
                        break;
                    case 2:
                        type = MessageType.SMALL_IMAGE;
                        break;
                    case 3:
                        type = MessageType.BIG_IMAGE;
                        break;
                    case 4:
                        type = MessageType.VOICE_FILE;
                        break;
                }
                onReceive(r.getPeerId(), type, r.getDate(), r.getPayload());
            } else if (response instanceof ErrorResponse) {
                closeSession((ErrorResponse) response);
            } else if (response instanceof LoggedInResponse) {

            } else if (response instanceof  MessageFromResponse) {
                MessageFromResponse r = (MessageFromResponse) response;
                // Same kind mapping as the ChatMessageResponse branch; unknown kinds become text.
                switch (r.getKind()) {
                    default:
                    case 0:
                        type = MessageType.TEXT;
                        break;
                    case 2:
                        type = MessageType.SMALL_IMAGE;
                        break;
                    case 3:
                        type = MessageType.BIG_IMAGE;
                        break;
                    case 4:
                        type = MessageType.VOICE_FILE;
                        break;
                }
                // The packet's peer goes through deliverMessage, unlike ChatMessageResponse, which
                // uses the current session's agent.
                deliverMessage(r.getPeerId(), type, r.getDate(), r.getData());
            }
        }
    }


    @Override
    public void onStart() {
    }

    /**
     * Only GetCsInfoRequest results are used: the agent info is saved to the database, cached in
     * ChatRegistry and posted with code 35. Other requests and null are ignored.
     */
    @Override
    public void onRequestPrepared(BaseRequest request) {
        if (request == null) {
            return;
        }

        if (request instanceof GetCsInfoRequest) {
            GetCsInfoRequest csInfoRequest = (GetCsInfoRequest)request;
            CustomerService csInfo = csInfoRequest.getCsInfo();

            ChatDatabase.getInstance().saveCustomerService(csInfo);
            ChatRegistry.getInstance().putCustomerService(csInfo);

            if (chatHandler != null) {
                Message message = Message.obtain();
                message.what = 35;
                message.obj = csInfo;
                chatHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onFinish() {

    }
}
