/*
 * Concrete session that sends each queued message as a chat request through ConnectionManager and
 * builds recorders from ChatSessionHolder's context. Its cancel closes the two output streams when
 * they are set.
 */
package com.weldazo.chat.handler;

import android.content.Context;
import android.os.Handler;

import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.MessageType;
import com.weldazo.voice.VoiceRecorder;
import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.protocol.packet.RequestType;
import com.weldazo.protocol.packet.request.DataRequest;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class RecordingChatSession extends ChatSession {

    protected BufferedOutputStream fileOut;
    protected BufferedOutputStream tempOut;

    RecordingChatSession(long peerId, long sessionId, Handler handler) {
        super(peerId, sessionId, handler);
    }

    @Override
    void sendToServer(ChatMessage message) {
        DataRequest chatSendRequest = (DataRequest) RequestType.C2U_REQ_CHAT_SENDMSG.createRequest();
        int type = message.getType().ordinal();

        // voice messages are sent as voice files
        if (MessageType.VOICE == message.getType()) {
            type  = MessageType.VOICE_FILE.ordinal();
        }

        // ChatSessionManager.updateSendResult routes results back to this session by comparing its
        // sessionId.
        chatSendRequest = chatSendRequest.build(sessionId, type, message.getData());
        ConnectionManager.getInstance().registerRequest(chatSendRequest);
    }

    @Override
    VoiceRecorder createRecorder(int pct, float ratio) {
        ChatSessionHolder holder = ChatSessionHolder.getInstance();
        Context context = holder.getContext();
        return new VoiceRecorder(context, pct, ratio);
    }

    @Override
    public void cancel() {
        if (fileOut != null) {
            try {
                fileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tempOut != null) {
            try {
                tempOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        cancel();
    }
}
