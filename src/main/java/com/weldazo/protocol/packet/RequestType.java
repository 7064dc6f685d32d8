/*
 * Maps each protocol packet type code to the class that writes or parses it and, for server
 * packets, to the code of the request they answer. Requests are built fresh on every create call,
 * while each server packet entry keeps one prototype built on first use. DEFUALT searches all
 * entries by code to find the server packet matching an incoming type; every other entry matches
 * only itself.
 */
package com.weldazo.protocol.packet;

import com.weldazo.protocol.packet.request.AuthRequest;
import com.weldazo.protocol.packet.request.DataRequest;
import com.weldazo.protocol.packet.request.LoginRequest;
import com.weldazo.protocol.packet.request.OnlineNotifyRequest;
import com.weldazo.protocol.packet.request.PayloadRequest;
import com.weldazo.protocol.packet.request.SessionEndRequest;
import com.weldazo.protocol.packet.response.ChatMessageResponse;
import com.weldazo.protocol.packet.response.CsChangeResponse;
import com.weldazo.protocol.packet.response.CsChangedResponse;
import com.weldazo.protocol.packet.response.CustomerServiceResponse;
import com.weldazo.protocol.packet.response.ErrorResponse;
import com.weldazo.protocol.packet.response.MessageFromResponse;
import com.weldazo.protocol.packet.response.Response;
import com.weldazo.protocol.packet.response.ResultResponse;
import com.weldazo.protocol.packet.response.SendMessageResponse;
import com.weldazo.protocol.packet.response.ServerInfoResponse;
import com.weldazo.protocol.packet.response.SessionClosedResponse;
import com.weldazo.protocol.packet.response.SessionEndResponse;
import com.weldazo.protocol.packet.response.StatusResponse;

/**
 * 包类型表：每种包的类型码（包头第 3、4 字节）与对应的类。
 * C2x 为客户端发出的请求，create()/createRequest() 生成一个新的请求；
 * x2C 为服务器发来的包，其原型的 id 为它所应答的请求的类型码（服务器主动推送的为 -1）。
 * DEFUALT 代表整张表：select(类型码) 找到该类型的服务器包。
 */
public enum RequestType implements PacketSelector {
	/**
	 * Has no packet class, so it never counts as a server packet and getPacket on it returns null.
	 */
	DEFUALT(0, null, 0),

	C2L_REQ_LOGIN(0x0001, LoginRequest.class, 0),
	L2C_RSP_LOGIN(0x0002, ServerInfoResponse.class, 0x0001),
	C2U_REQ_LOGIN(0x0003, AuthRequest.class, 0),
	U2C_RSP_LOGIN(0x0004, ResultResponse.class, 0x0003),
	C2U_NOTIFY_CLIENT_ONLINE(0x0005, OnlineNotifyRequest.class, 0),
	C2U_REQ_CHAT_SENDMSG(0x0007, DataRequest.class, 0),
	U2C_RSP_CHAT_SENDMSG(0x0008, SendMessageResponse.class, 0x0007),
	C2U_REQ_CUSTOMER_SERVICE(0x0009, PayloadRequest.class, 0),
	U2C_RSP_CUSTOMER_SERVICE(0x000A, CustomerServiceResponse.class, 0x0009),
	C2U_REQ_SESSION_END(0x000B, SessionEndRequest.class, 0),
	U2C_RSP_SESSION_END(0x000C, SessionEndResponse.class, 0x000B),
	U2C_SYN_CHAT_MSG(0x0010, ChatMessageResponse.class, -1),
	U2C_SYN_MSG_FROM(0x0011, MessageFromResponse.class, -1),
	U2C_SYN_CS_CHANGED(0x0012, CsChangedResponse.class, -1),
	U2C_RSP_CS_CHANGE(0x0013, CsChangeResponse.class, -1),
	U2C_SYN_SESSION_CLOSED(0x0014, SessionClosedResponse.class, -1),
	U2C_SYN_FORCE_LOGOUT(0x0015, StatusResponse.class, -1),
	ERROR_PACKET(0x00FF, ErrorResponse.class, -1);

	private final int code;
	private final Class<? extends Packet> packetClass;
	/**
	 * Written into each new packet's id; for example L2C_RSP_LOGIN carries 0x0001, the code of
	 * C2L_REQ_LOGIN.
	 */
	private final int answers;
	/** 服务器包的原型，首次用到时才建（ErrorResponse 的构造会用到本表） */
	private Packet prototype;

	RequestType(int code, Class<? extends Packet> packetClass, int answers) {
		this.code = code;
		this.packetClass = packetClass;
		this.answers = answers;
	}

	public int getCode() {
		return code;
	}

	private boolean isResponse() {
		// An entry counts as a server packet only if its class extends Response, so request
		// entries never match in select.
		return packetClass != null && Response.class.isAssignableFrom(packetClass);
	}

	private Packet newPacket() {
		try {
			// Needs a public no-argument constructor; any reflection failure is rethrown unchecked
			// with the entry's name as the message.
			Packet packet = packetClass.newInstance();
			packet.setType(code);
			packet.setId(answers);
			return packet;
		} catch (Exception e) {
			throw new IllegalStateException(name(), e);
		}
	}

	/** 一个新的请求 */
	public Packet create() {
		return newPacket();
	}

	public Packet createRequest() {
		return create();
	}

	@Override
	public PacketSelector select(int pType) {
		// Linear scan over all entries; the codes in the table are distinct, so the first match is
		// the only one, and an absent code such as 0x0006 yields null.
		if (this == DEFUALT) {
			for (RequestType type : values()) {
				if (type.isResponse() && type.code == pType) {
					return type;
				}
			}
			return null;
		}
		// A single entry answers only for its own code, and only if it is a server packet.
		return isResponse() && code == pType ? this : null;
	}

	@Override
	public synchronized Packet getPacket() {
		// Synchronized so concurrent first calls build only one prototype; every later call
		// returns that same instance.
		if (prototype == null && packetClass != null) {
			prototype = newPacket();
		}
		return prototype;
	}
}
