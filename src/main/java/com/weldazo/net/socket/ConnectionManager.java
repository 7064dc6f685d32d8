/*
 * Queues outgoing request packets and incoming responses for one socket connection.
 * registerRequest puts a writer on sendQueue. flushSendQueue writes the head and starts a
 * 30-second timer. sendResponse removes that head once a response id matches its type, then hands
 * the response to the read thread. processReceived decodes each response with the shared static
 * key and sends a PacketEvent to every registered listener; the manager is itself a listener and
 * clears all queues on an ErrorResponse. Compressed requests are tracked by type in
 * pendingRequests, so a second one of the same type is dropped until the first one's reply is
 * processed.
 */
package com.weldazo.net.socket;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.io.IOException;

import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.protocol.packet.PacketEvent;
import com.weldazo.protocol.packet.PacketListener;
import com.weldazo.protocol.packet.request.PacketWriter;
import com.weldazo.protocol.packet.response.ErrorResponse;
import com.weldazo.protocol.packet.response.Response;

public class ConnectionManager implements PacketListener {
	/**
	 * Declared before instance, so the list already exists when the static instance's constructor
	 * adds itself to it.
	 */
	private static ArrayList<PacketListener> listeners = new ArrayList<PacketListener>();

	/**
	 * Keyed by request type and holds only compressed writers. An entry leaves when a response
	 * carrying that writer is processed, or when setSocket or an ErrorResponse clears the whole
	 * table.
	 */
	private Hashtable<Integer, PacketWriter> pendingRequests = new Hashtable<Integer, PacketWriter>();

	private static ConnectionManager instance = new ConnectionManager();

	private static byte[] key;

	private SocketConnection socket;

	/**
	 * While false, enqueueSend only queues the request; sending then waits for a direct
	 * flushSendQueue call or for the WriteTask that sendResponse submits after a matched reply.
	 */
	private boolean autoFlush = false;

	LinkedBlockingQueue<PacketWriter> sendQueue = new LinkedBlockingQueue<PacketWriter>();

	LinkedBlockingQueue<Response> receiveQueue = new LinkedBlockingQueue<Response>();

	/**
	 * Each TaskExecutor has a single thread, so flushes run one at a time in submission order, and
	 * so does response processing.
	 */
	TaskExecutor writeExecutor = new TaskExecutor();
	TaskExecutor readExecutor = new TaskExecutor();

	private TimeoutTask timeoutTask;

	private Timer timer = new Timer();

	public ConnectionManager() {
		addListener(this);

	}

	public synchronized static ConnectionManager getInstance() {
		return instance;
	}

	public synchronized static void addListener(PacketListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public synchronized static void removeListener(PacketListener l) {
		listeners.remove(l);
	}

	/**
	 * Clearing pendingRequests lets compressed requests of any type be registered again on the new
	 * socket.
	 */
	public synchronized void setSocket(SocketConnection socket) {
		this.socket = socket;
		synchronized (pendingRequests) {
			pendingRequests.clear();
			ChatLog.debug("", "清空请求");
		}
	}

	/**
	 * Writes outside the send queue, so no timeout is armed and no reply is matched; write errors
	 * are swallowed, and with no socket nothing happens.
	 */
	public void writeBytes(byte[] array, int offset, int len) {
		if (socket != null) {
			try {
				socket.getOutputStream().write(array, offset, len);
				socket.getOutputStream().flush();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * If the put is interrupted, only an ErrorResponse is kept, by routing it through
	 * sendResponse, which queues it again; any other response is dropped.
	 */
	public void enqueueResponse(Response response) {
		try {
			receiveQueue.put(response);
		} catch (InterruptedException e1) {

			if (response instanceof ErrorResponse) {
				sendResponse(response);
			}
		}
	}

	/**
	 * A compressed request whose type is already pending returns without being queued; requests
	 * that are not compressed are always queued.
	 */
	public void registerRequest(PacketWriter req) {
		synchronized (pendingRequests) {
			if (req.isCompressed()) {
				if (pendingRequests.containsKey(req.getType())) {
					ChatLog.debug("", "已经存在请求" + req.getType());
					return;
				}
				pendingRequests.put(req.getType(), req);
			}
		}

		enqueueSend(req);
	}

	private void enqueueSend(PacketWriter req) {
		try {
			sendQueue.put(req);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if (autoFlush)
			writeExecutor.submit(new WriteTask());

	}

	/**
	 * Three cases. A valid head not yet sent is encoded with the key, marked ready, written, and
	 * the timeout is armed. An invalid head starts a drain that writes invalid writers without
	 * waiting for replies. A valid head already marked ready is left waiting for its response and
	 * only a flush happens.
	 */
	public synchronized void flushSendQueue() {
		PacketWriter req = sendQueue.peek();
		if (req != null && req.isValid() && !req.isReady()) {
			byte[] encoded = req.getEncoded(key);
			// With no socket the head is not marked ready, so a later flush still sends it.
			if (socket != null) {
				req.setReady(true);
				try {
					socket.getOutputStream().write(encoded, 0, encoded.length);
					scheduleTimeout();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else
		if (req != null && !req.isValid()) {
			while (true) {
				PacketWriter next = sendQueue.peek();
				// A valid request waits for its reply, so the drain stops there and sends it as
				// the head below.
				if (next == null || next.isValid())
					break;
				sendQueue.poll();
				byte[] encoded = next.getEncoded(key);
				if (socket != null) {
					try {
						socket.getOutputStream()
								.write(encoded, 0, encoded.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// After the drain the head is null or valid, so this call sends it; for a queue of
			// invalid A, invalid B and valid C, A and B are written and removed, then C is sent
			// and the timer starts.
			flushSendQueue();
		}

		if (socket != null)
			try {
				socket.getOutputStream().flush();
			} catch (Exception e) {
			}

	}

	/**
	 * Only a response whose id equals the head's type removes the head, stops the timer and
	 * triggers the next send. For example, with head type 5, a response with id 5 gets the head
	 * attached as its writer; a response with id 7 leaves it waiting. Either way the response is
	 * queued and processed.
	 */
	public void sendResponse(Response resp) {
		PacketWriter req = sendQueue.peek();
		if (req != null && req.isValid() && resp.getId() == req.getType()) {
			cancelTimeout();
			PacketWriter r = sendQueue.poll();
			resp.setWriter(r);
			writeExecutor.submit(new WriteTask());
		}
		enqueueResponse(resp);
		readExecutor.submit(new ReadTask());
	}

	static int idleCount = 0;

	/**
	 * Runs on the read thread until the queue is empty. An exception while decoding a response or
	 * inside a listener is printed, and the loop moves on to the next response.
	 */
	private void processReceived() {

		while (true) {
			Response resp = receiveQueue.poll();

			if (resp == null) {
				idleCount++;
				break;
			}

			try {
				byte[] trans = resp.transform(key);
				resp.read(trans, 0, trans.length);
				PacketEvent event = new PacketEvent(resp);
				for (int i = 0; i < listeners.size(); i++)
					listeners.get(i).onPacketEvent(event);

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Runs even when decoding failed. It relies on the writer that sendResponse attached,
			// so only matched responses free a pending entry.
			synchronized (pendingRequests) {
				if (resp.getWriter() != null && resp.getWriter().isCompressed()) {
					pendingRequests.remove(resp.getWriter().getType());
					ChatLog.debug("", "删除请求" + resp.getWriter().getType());
				}
			}

		}
	}

	/**
	 * Leaves pendingRequests alone; onPacketEvent clears that separately.
	 */
	public synchronized void reset() {
		sendQueue.clear();
		receiveQueue.clear();
		cancelTimeout();
	}

	/**
	 * Each call replaces timeoutTask, so cancelTimeout can only reach the most recently scheduled
	 * task.
	 */
	private void scheduleTimeout() {
		timeoutTask = new TimeoutTask();
		timer.schedule(timeoutTask, 30 * 1000);
	}

	private void cancelTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
		if (timer != null) {
			// purge drops cancelled tasks from the timer's queue.
			timer.purge();
		}

	}

	/**
	 * Runs on the read thread inside processReceived, so an ErrorResponse also discards every
	 * response still queued behind it.
	 */
	@Override
	public void onPacketEvent(PacketEvent event) {
		Response response = event.getResponse();
		if (response != null && response instanceof ErrorResponse) {
			ErrorResponse error = (ErrorResponse) response;
			reset();
			ChatLog.debug("", "清空队列：" + error.getErrorCode());

			synchronized (pendingRequests) {
				pendingRequests.clear();
				ChatLog.debug("", "清空请求");
			}
			cancelTimeout();
		}

	}

	public static byte[] getKey() {
		return key;
	}

	/**
	 * This one static key encodes every request, including keepalives, and decodes every response,
	 * so it must be set before the first flush.
	 */
	public static void setKey(byte[] key) {
		ConnectionManager.key = key;
	}

	// Shuts the socket down when a sent request got no answer in time
	class TimeoutTask extends TimerTask {

		@Override
		public void run() {
			// Pauses the connection, then shuts down each direction separately and ignores
			// failures, so close is still attempted.
			if (socket != null) {
				socket.setPaused(true);
				try {
					socket.getSocket().shutdownInput();
				} catch (Exception e) {
				}
				try {
					socket.getSocket().shutdownOutput();
				} catch (Exception e) {
				}
				try {
					socket.close();
				} catch (IOException e) {
				}

			}

		}

	}

	/**
	 * WriteTask and ReadTask let the two drain methods run on their executors' threads.
	 */
	class WriteTask implements Callable {

		@Override
		public Object call() throws Exception {
			flushSendQueue();
			return null;
		}

	}

	class ReadTask implements Callable {

		@Override
		public Object call() throws Exception {
			processReceived();
			return null;
		}

	}

	/**
	 * When true, every enqueueSend also submits a WriteTask.
	 */
	public void setAutoFlush(boolean autoFlush) {
		this.autoFlush = autoFlush;
	}

}
