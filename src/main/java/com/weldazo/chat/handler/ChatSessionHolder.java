/*
 * Process-wide holder of the Android context and the current chat session, plus entry points that
 * send session requests through ConnectionManager. ChatSessionManager installs the session when
 * the server answers a creation request and clears it on close or error; listener registration is
 * forwarded to that manager.
 */
package com.weldazo.chat.handler;

import android.content.Context;

import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.protocol.packet.RequestType;
import com.weldazo.protocol.packet.request.PayloadRequest;
import com.weldazo.protocol.packet.request.SessionEndRequest;

public class ChatSessionHolder {

    private static ChatSessionHolder instance;

    private Context context;
    private ChatSession currentSession;

    /**
     * Lazily creates the singleton; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized ChatSessionHolder getInstance() {
        if (instance == null) {
            instance = new ChatSessionHolder();
        }
        return instance;
    }

    private ChatSessionHolder() { }

    public void clearSession() {
        this.currentSession = null;
    }

    /**
     * Asks the server for an agent; the session itself is created only when the reply reaches
     * ChatSessionManager.onPacketEvent. The request is marked compressed.
     */
    public void sendCustomerServiceRequest(byte[] payload) {
        PayloadRequest createSessionRequest = (PayloadRequest)RequestType.C2U_REQ_CUSTOMER_SERVICE.createRequest();
        createSessionRequest.build(payload);
        createSessionRequest.setCompressed(true);
        ConnectionManager.getInstance().registerRequest(createSessionRequest);
    }

    /**
     * Sends an end request with the current session's id and forgets the session at once, without
     * waiting for the reply. With no session, nothing is sent.
     */
    public void endSession() {
        ChatSession session = currentSession;
        if (session != null) {
            SessionEndRequest sessionEndRequest = (SessionEndRequest)RequestType.C2U_REQ_SESSION_END.createRequest();
            sessionEndRequest.build(session.getSessionId());
            ConnectionManager.getInstance().registerRequest(sessionEndRequest);
            currentSession = null;
        }
    }

    public void addListener(ChatListener listener) {
        ChatSessionManager.getInstance().addListener(listener);
    }

    public boolean removeListener(ChatListener listener) {
        return ChatSessionManager.getInstance().removeListener(listener);
    }

    public Context getContext() {
        return context;
    }

    /**
     * RecordingChatSession.createRecorder reads this context, so set it before any recording
     * starts.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public ChatSession getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(ChatSession currentSession) {
        this.currentSession = currentSession;
    }
}
