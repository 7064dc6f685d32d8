/*
 * Builds the online notice, a packet with an empty body, so finish is given a length of zero.
 */
package com.weldazo.protocol.packet.request;

public class OnlineNotifyRequest extends PacketWriter {
    public OnlineNotifyRequest build() {
        begin();
        finish(0);
        return this;
    }
}
