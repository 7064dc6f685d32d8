/*
 * Downloads a file and writes it to a local path as a series of frames. Each frame is a header
 * byte followed by a payload whose length comes from a fixed table. Frames are copied byte for
 * byte and counted. onFileSaved then receives the file and the frame count times 20, or null and 0
 * on failure; it is an empty hook for subclasses. On a request error the download is sent once
 * more to the session base URL.
 */
package com.weldazo.net.request;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import com.weldazo.login.SessionData;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;

public class GetFileRequest extends ApiRequest implements UploadCallback {

	// payload length that follows each frame header byte, indexed by bits 3-6 of that byte
	static int BLOCK_SIZES[] = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0,
			0, 0, 0 };

	String filePath;
	String fileId;
	int retriesLeft = 1;

	public GetFileRequest(String userId, String token, String filePath) {
		super("GetFile", userId, token);
		this.filePath = filePath;
	}

	public void setFileId(String fileId) {
		putFileId(fileId);
	}

	private void putFileId(String fileId) {
		super.addParam("FileID", fileId);
		this.fileId = fileId;
	}

	@Override
	public boolean checkEntity(HttpEntity entity) {
		InputStream in = null;

		DataInputStream dataIn = null;
		FileOutputStream fOut = null;
		try {
			in = entity.getContent();
			BufferedInputStream input = new BufferedInputStream(in, 4 * 1024);
			File file = new File(this.filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fOut = new FileOutputStream(file);
			dataIn = new DataInputStream(input);
			byte data[] = new byte[2048 - 2];
			int read;
			int frames = 0;
			while ((read = dataIn.read()) != -1) {
				fOut.write(read);
				// Example: header byte 0x3C gives (60 >> 3) & 0xf = 7, so 31 payload bytes follow.
				// Indexes 12 to 15 give frames with no payload.
				int dataLen = BLOCK_SIZES[(read >> 3) & 0xf];

				try {
					dataIn.readFully(data, 0, dataLen);
					fOut.write(data, 0, dataLen);
				} catch (EOFException e) {
					break;
				}
				frames++;
			}

			fOut.flush();

			this.onFileSaved(file, frames * 20);
		} catch (Exception e) {
			e.printStackTrace();
			this.onFileSaved(null, 0);

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		// Returns true even after a failure, so the task reports success and the real outcome
		// reaches callers only through onFileSaved.
		return true;
	}

	public void onFileSaved(File f, int time) {

	}

	@Override
	public boolean checkHeaders(Header[] headers) {
		return true;
	}

	@Override
	public void onProgressValue(int value) {
	}

	@Override
	public void onError(int flag, String msg) {
		if (retriesLeft > 0) {
			sendForFile(SessionData.baseUrl);
			retriesLeft--;
		}
	}

	public RequestTask sendForFile(String baseUrl) {
		return super.sendWithPath(baseUrl, this);
	}

}
