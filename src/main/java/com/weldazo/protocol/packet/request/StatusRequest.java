/*
 * Request type that adds nothing to PacketWriter and has no body builder of its own.
 */
package com.weldazo.protocol.packet.request;

public class StatusRequest extends PacketWriter {

}
