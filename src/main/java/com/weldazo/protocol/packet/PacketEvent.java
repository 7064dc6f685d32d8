/*
 * Event that carries one Response to PacketListener callbacks. getSource is overridden to return
 * that Response, and the cast in getResponse holds because the constructor only accepts a
 * Response.
 */
package com.weldazo.protocol.packet;

import com.weldazo.protocol.packet.response.Response;

import java.util.EventObject;

public class PacketEvent extends EventObject {

    @Override
    public Object getSource() {
        return getResponse();
    }

    public PacketEvent(Response r) {
        super(r);
    }

    public Response getResponse() {
        return (Response) super.getSource();
    }
}
