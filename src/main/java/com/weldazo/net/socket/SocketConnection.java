/*
 * Wraps a java.net.Socket, passes stream access through, and holds a paused flag that
 * ConnectionManager's timeout sets, plus a link back to its manager.
 */
package com.weldazo.net.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection {

	private Socket socket;

	private boolean connected = false;

	private long lastActivity = -1;

	private boolean paused=false;

	private ConnectionManager manager;
	
	/**
	 * Leaves socket null, so the stream, close and toString methods then throw
	 * NullPointerException.
	 */
	SocketConnection(){
		socket = null;
	}


	SocketConnection(Socket socket) {
		this.socket = socket;
	}


	/**
	 * Shuts down input and output before closing.
	 */
	public void close() throws IOException {
		
		socket.shutdownInput();
		socket.shutdownOutput();
		socket.close();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	@Override
	public String toString() {
		return socket.toString();
	}

	public boolean isPaused() {
		return paused;
	}


	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setManager(ConnectionManager manager) {
		this.manager = manager;
	}


	public Socket getSocket() {
		return socket;
	}
	
	
}
