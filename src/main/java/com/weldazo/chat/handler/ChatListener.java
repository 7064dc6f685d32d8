/*
 * Callbacks a client implements to follow chat events: messages ready and sent, voice recording
 * and upload progress, errors, agent details, and session creation, change and results.
 * Implementations are registered through ChatSessionHolder.addListener, which hands them to the
 * ChatSessionManager's dispatcher.
 */
package com.weldazo.chat.handler;

import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.chat.model.CustomerService;

public interface ChatListener {

    void onMessageReady(ChatMessage message);

    void onFileReady(VoiceMessage message);

    void onFileProgress(VoiceMessage message, int duration, long state);

    void onError(ChatError error);

    void onCustomerServiceInfo(CustomerService info);

    void onSessionStateChanged(boolean onChat, long sessionIdOrTeamId);

    void onMessageSent(boolean result, ChatMessage message);

    void onSessionResult(boolean result, boolean creation, long sessionIdOrTeamId);

    void onSessionCreated(boolean result, long sessionIdOrTeamId);

    void onFileStarted(VoiceMessage message);

    void onFileDone(VoiceMessage message);

    void onRecordStarted(VoiceMessage message);
}
