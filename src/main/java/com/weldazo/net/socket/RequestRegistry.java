/*
 * Maps a response type id to a new Response by asking each registered PacketSelector in insertion
 * order. The first selector that returns a selection wins, and its packet is copied, so callers
 * get a fresh object rather than the registered one.
 */
package com.weldazo.net.socket;

import java.util.ArrayList;

import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.protocol.packet.PacketSelector;
import com.weldazo.protocol.packet.response.Response;

public class RequestRegistry {

	public final static String TAG = RequestRegistry.class.getSimpleName();

	private static RequestRegistry instance;

	ArrayList<PacketSelector> requests = new ArrayList<PacketSelector>();

	private RequestRegistry() {
		super();
	}

	public static RequestRegistry getInstance() {
		if (instance == null)
			instance = new RequestRegistry();
		return instance;
	}

	/**
	 * Returns null when nothing matches, after logging an error.
	 */
	public Response findRequest(int type) {

		if (requests != null) {
			for (PacketSelector selector : requests) {
				PacketSelector selected = selector.select(type);
				if (selected != null)
					return (Response) selected.getPacket().copy();
			}
			ChatLog.error(TAG, "找不到对应的id");
		}
		return null;
	}

	/**
	 * A selector equal to one already in the list is not added again.
	 */
	public void addRequest(PacketSelector selector) {
		if (!requests.contains(selector))
			requests.add(selector);
	}

	public synchronized static void registerRequest(PacketSelector selector) {
		getInstance().addRequest(selector);
	}

}
