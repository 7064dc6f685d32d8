/*
 * Wraps a socket in a SocketConnection and links it with a ConnectionManager in both directions.
 */
package com.weldazo.net.socket;

import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnectionFactory {

	private static SocketConnectionFactory instance = new SocketConnectionFactory();
	
	
	private static ExecutorService executor = Executors.newCachedThreadPool();

	private Hashtable<Long, SocketConnection> connections = new Hashtable<Long, SocketConnection>();
	
	
	public static  SocketConnection createConnection(Socket socket,ConnectionManager dispatcher) {
		
		SocketConnection master = new SocketConnection(socket);
		// setSocket also clears the manager's pending requests, so the new connection starts with
		// none tracked.
		dispatcher.setSocket(master);
		master.setManager(dispatcher);
		return master;
	}

}
