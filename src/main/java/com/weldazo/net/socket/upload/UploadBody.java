/*
 * A multipart entity that reports progress while it is written. writeTo wraps the destination in
 * CountingOutputStream, which forwards each write and then passes the running byte total to the
 * listener.
 */
package com.weldazo.net.socket.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class UploadBody extends MultipartEntity {

	public interface ProgressListener {
		void onProgress(long current);

	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final UploadBody.ProgressListener listener;

		private long bytesWritten;

		public CountingOutputStream(final OutputStream out,
				final UploadBody.ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.bytesWritten = 0;
		}

		/**
		 * Overriding the array form sends whole chunks downstream instead of FilterOutputStream's
		 * one-byte-at-a-time default. The listener receives the cumulative total: writes of 4096
		 * and 100 bytes report 4096, then 4196.
		 */
		public void write(byte[] buffer, int offset, int length)
				throws IOException {
			out.write(buffer, offset, length);
			this.bytesWritten += length;
			this.listener.onProgress(bytesWritten);
		}

		public void write(int oneByte) throws IOException {
			out.write(oneByte);
			this.bytesWritten++;
			this.listener.onProgress(bytesWritten);
		}

	}

	private final ProgressListener listener;

	public UploadBody(final ProgressListener listener) {
		super();

		this.listener = listener;
	}

	/**
	 * A new counter is made per call, so writing the entity twice restarts the count at zero.
	 */
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

}
