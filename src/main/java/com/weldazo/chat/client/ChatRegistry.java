/*
 * Lazily creates one shared ChatServiceImpl on first request and returns that same instance
 * afterwards; synchronized so concurrent first calls create only one.
 */
package com.weldazo.chat.client;

public final class ChatRegistry {
    static ChatService instance;

    public synchronized static ChatService getInstance() {

        if (instance != null) {
            return instance;
        }

        instance = new ChatServiceImpl();

        return instance;
    }
}
