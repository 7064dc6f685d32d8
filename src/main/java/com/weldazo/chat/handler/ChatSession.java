/*
 * Outgoing message queue and voice-recording bridge for a chat with one agent, whose id is peerId.
 * Queued messages go out one at a time. sendNextMessage sends the head only if it is not yet
 * marked sent, and onSendResult removes the head, reports it and sends the next, so server results
 * must arrive in queue order. Recorder and upload callbacks become Android Handler messages, each
 * keyed by a what code the handler interprets. Subclasses supply the transport (sendToServer) and
 * the recorder (createRecorder), and the static createMessage rebuilds incoming messages from a
 * type and a raw payload.
 */
package com.weldazo.chat.handler;

import android.os.Handler;
import android.os.Message;

import com.weldazo.chat.message.BigImageMessage;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.MessageType;
import com.weldazo.chat.message.SmallImageMessage;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.voice.AudioPlayer;
import com.weldazo.voice.VoiceEffect;
import com.weldazo.voice.VoiceRecorder;
import com.weldazo.voice.VoiceUploadQueue;
import com.weldazo.cssdk.util.ImageUtil;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.PayloadCodec;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class ChatSession implements VoiceUploadQueue.UploadCallback, VoiceRecorder.RecordListener {

    /**
     * Server-assigned id; ChatSessionManager compares it with the id in each send result before
     * passing the result here.
     */
    long sessionId;
    /**
     * Agent id stamped as the customer-service id on every queued message and recorded file;
     * setPeerId replaces it when the agent changes.
     */
    long peerId;

    /**
     * FIFO of outgoing messages: the head is the one in flight, and only onSendResult removes it
     * (cancel empties the whole queue).
     */
    LinkedBlockingQueue<ChatMessage> pendingMessages;
    LinkedBlockingQueue<VoiceMessage> pendingFiles;

    /**
     * Receives every event this session reports; each post checks it for null first.
     */
    Handler handler;
    /**
     * Set by the base cancel; once true, onResult reports even successful uploads with the failure
     * shape instead of queueing them.
     */
    private boolean stopped = false;

    VoiceRecorder recorder;
    private boolean recording = false;

    ChatSession(long peerId, long sessionId, Handler handler) {
        this.sessionId = sessionId;
        this.peerId = peerId;
        pendingMessages = new LinkedBlockingQueue<>();
        pendingFiles = new LinkedBlockingQueue<>();
        this.handler = handler;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public long getPeerId() {
        return peerId;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * Stamps the peer, appends the message and tries to send it, returning null only if the put is
     * interrupted. A message queued behind one still in flight waits for onSendResult to reach it.
     */
    public ChatMessage queueMessage(ChatMessage message) {
        message.setCustomerServiceId(peerId);
        try {
            pendingMessages.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            message = null;
            return message;
        }
        
        sendNextMessage();
        return message;
    }

    /**
     * Turns an uploaded voice file into a sendable message whose payload is the UTF-8 bytes of its
     * resource URL, which createMessage decodes back on receipt. Clearing the sent flag matters
     * because sendNextMessage skips a head already marked sent.
     */
    public ChatMessage queueFile(VoiceMessage file) {
        String url = file.getResUrl();
        byte[] data = PayloadCodec.encodeUtf8(url);
        file.setData(data);
        file.setSent(false);
        file.setCustomerServiceId(peerId);
        
        try {
            pendingMessages.put(file);
        } catch (InterruptedException e) {
            e.printStackTrace();
            file = null;
            return file;
        }
        
        sendNextMessage();
        return file;
    }

    /**
     * Like queueMessage, but an interrupted put is reported to the handler with code 21 and arg1 =
     * 1, the same shape onResult uses for failed uploads, and the message is still returned.
     */
    public ChatMessage queueMessageWithError(ChatMessage message) {
        message.setCustomerServiceId(peerId);
        try {
            pendingMessages.put(message);
            sendNextMessage();
            
        } catch (InterruptedException e) {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 21;
                msg.obj = message;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }
        return message;
    }

    /**
     * Wraps compressed image bytes in an outgoing message. A big image keeps URL, bytes and local
     * file, and its payload is ImageUtil.buildPacket of URL and bytes, which createMessage splits
     * again with parseString and extractPayload. A small image sends the bytes unchanged. Returns
     * null if setting the flags throws.
     */
    public static ChatMessage buildMessage(byte[] compressedImg, boolean bigImage, String url, String path) {
        ChatMessage message = new SmallImageMessage();
        byte[] normalPayload;

        if (bigImage) {
            BigImageMessage bigImageMessage = new BigImageMessage();
            bigImageMessage.setImageData(compressedImg);
            bigImageMessage.setUrl(url);
            bigImageMessage.setFile(new File (path));
            normalPayload = ImageUtil.buildPacket(0, url, compressedImg, compressedImg.length);
            bigImageMessage.setData(normalPayload);
            message = bigImageMessage;
        } else {
            message = new SmallImageMessage();
            normalPayload = compressedImg;
            message.setData(normalPayload);
        }

        try {
            // Date is in seconds, matching the dates createMessage receives from the server.
            message.setDate(DeviceInfo.currentTimeSeconds());
            message.setSent(false);
            message.setRead(true);
            message.setReceived(false);
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }

        return message;
    }

    /**
     * Stops any playback first. Under the session lock it creates a recorder only if none exists
     * and VoiceRecorder reports it is available; otherwise it posts RECORDER_BUSY with code 25 and
     * returns false. The recorder stays set until stopRecording, so a second start without a stop
     * is refused.
     */
    public boolean startRecording() {
        boolean result = true;

        AudioPlayer.getInstance().stop();

        synchronized (this) {
            if (recorder == null && VoiceRecorder.isAvailable()) {

                VoiceEffect voiceEffect = VoiceEffect.DEFAULT;
                recorder = createRecorder(voiceEffect.getPitch(), voiceEffect.getSpeed());
                VoiceMessage file = recorder.getAudioMessage();
                file.setDuration(1);
                // The listener is attached before start so the recorder's first callbacks reach
                // this session.
                recorder.setListener(this);
                recorder.start();
            } else {
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 25;
                    message.obj = ChatError.RECORDER_BUSY;
                    handler.sendMessage(message);
                }
                result = false;
            }
        }

        return result;
    }

    /**
     * Stops and drops the recorder, which lets the next startRecording proceed; does nothing when
     * no recorder is active.
     */
    public void stopRecording() {
        synchronized (this) {
            if (recorder != null) {
                recorder.stop();
                recorder = null;
            }
        }
    }

    /**
     * Sends the head at most once: marking it sent keeps the sendNextMessage call in each later
     * queueMessage from resending it while it is in flight. Shares the lock with onSendResult, so
     * the poll and the next send do not interleave.
     */
    synchronized void sendNextMessage() {
        ChatMessage message = pendingMessages.peek();
        if (message != null && !message.isSent()) {
            message.setSent(true);
            sendToServer(message);
        }
    }

    /**
     * Transport hook: delivers the message's data to the server for this session.
     */
    abstract void sendToServer(ChatMessage message);

    /**
     * Recorder hook; startRecording passes the pitch and speed of VoiceEffect.DEFAULT.
     */
    abstract VoiceRecorder createRecorder(int pct, float ratio);

    public void cancel() {
        pendingMessages.clear();
        pendingFiles.clear();
        stopped = true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        cancel();
    }

    /**
     * Posts code 19 with the file, stamped with the peer, only when the recorder's file exists on
     * disk; a null file or a missing file posts UNKNOWN_ERROR with code 25.
     */
    @Override
    public void onStart(VoiceMessage file) {
        Message message = Message.obtain();
        if (file != null) {
            File f = file.getFile();
            if (f != null && f.exists()) {
                message.obj = file;
                file.setCustomerServiceId(peerId);
                file.setRead(true);
                file.setReceived(false);
                message.what = 19;
            } else {
                message.what = 25;
                message.obj = ChatError.UNKNOWN_ERROR;
            }
        } else {
            message.what = 25;
            message.obj = ChatError.UNKNOWN_ERROR;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onProgress(VoiceMessage file, int duration, int state) {
        // throttle progress updates to one pending message
        if (handler != null && !handler.hasMessages(20)) {
            Message message = Message.obtain();
            message.what = 20;
            message.obj = file;
            message.arg1 = duration;
            message.arg2 = state;
            // The 300 ms delay is the throttle window: while one code-20 message waits,
            // hasMessages drops later updates, so listeners get about one update per 300 ms
            // carrying the values from when it was queued.
            handler.sendMessageDelayed(message, 300L);
        }
    }

    /**
     * Hands the finished file to the shared upload queue with this session as callback and posts
     * code 23; the upload's outcome arrives later in onResult.
     */
    @Override
    public void onFinish(VoiceMessage file) {
        VoiceUploadQueue.getInstance().enqueue(file, this);
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 23;
            message.obj = file;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onTooShort() {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 25;
            message.obj = ChatError.VOICE_TOO_SHORT;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onError() {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 25;
            message.obj = ChatError.UNKNOWN_ERROR;
            handler.sendMessage(message);
        }
    }

    /**
     * Takes the server's result for the in-flight message: removes the head, posts it with code 21
     * and flags in arg1, then sends the next. Results match messages only by order, so the queue
     * must follow the order in which requests reach the server.
     */
    synchronized void onSendResult(int flags) {
        ChatLog.debug("", "发送消息结果 ： " + flags);
        ChatMessage message = pendingMessages.poll();
        Message msg = Message.obtain();
        msg.what = 21;
        assert message != null;
        if (handler != null ) {
            msg.obj = message;
            msg.arg1 = flags;
            handler.sendMessage(msg);
        }
        sendNextMessage();
    }

    /**
     * Rebuilds an incoming message. Big images are split into URL and bytes, and voice files carry
     * only a UTF-8 URL. Any type other than the four in the switch yields null, and callers then
     * neither store nor post anything.
     */
    static synchronized ChatMessage createMessage(MessageType messageType, long date, byte[] payload) {

        ChatMessage message = null;
        switch (messageType) {
            case TEXT:
                message = new TextMessage();
                message.setData(payload);
                break;
            case SMALL_IMAGE:
                message = new SmallImageMessage();
                message.setData(payload);
                break;
            case BIG_IMAGE:
                message = new BigImageMessage();
                String url = ImageUtil.parseString(payload);
                byte[] buffer = ImageUtil.extractPayload(payload);
                ((BigImageMessage) message).setImageData(buffer);
                ((BigImageMessage) message).setUrl(url);
                break;
            case VOICE_FILE:
                message = new VoiceMessage();
                String voiceUrl = PayloadCodec.decodeUtf8(payload);
                ((VoiceMessage) message).setResUrl(voiceUrl);
                break;
        }

        if (message != null) {
            message.setType(messageType);
            message.setDate(date);
        }

        return message;
    }

    /**
     * Upload callback: a successful upload on a live session is queued as a voice-file message; a
     * failure, or any result after the base cancel, is posted with code 21 and arg1 = 1.
     */
    @Override
    public void onResult(boolean success, VoiceMessage message) {
        if (!stopped && success) {
            queueFile(message);
        } else {
            Message msg = Message.obtain();
            msg.what = 21;
            assert message != null;
            if (handler != null ) {
                msg.obj = message;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }


        }

    }
}
