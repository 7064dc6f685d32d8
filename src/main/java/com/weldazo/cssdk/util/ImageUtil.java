/*
 * Holds two unrelated helpers: one clips a bitmap into a fixed 150-by-150 rounded thumbnail, and
 * the others write and read a packet made of a one-byte header length, a UTF-8 header, a two-byte
 * little-endian payload size and the payload.
 */
package com.weldazo.cssdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtil {
	/*
	 * [1 byte length xxxx string][xx][2 byte length xxx data][xxxx]
	 */

	public static Bitmap toRoundedThumbnail(Bitmap bitmap, int radius) {

		// Any source size is stretched to 150 by 150, so the aspect ratio is not kept.
		Bitmap tmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		Bitmap circleBitmap = Bitmap.createBitmap(150, 150,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(circleBitmap);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, 150, 150);
		final RectF rectF = new RectF(rect);
		final float roundPx = radius;

		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the picture only where the rounded rectangle was already drawn, which cuts
		// off the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(tmp, null, rect, paint);

		// createScaledBitmap may hand back the source itself when no scaling is needed, so only a
		// separate copy is recycled.
		if (tmp != bitmap) {
			tmp.recycle();
		}

		return circleBitmap;
	}

	public static byte[] buildPacket(int preSideLength, String hdr,
			byte[] payload, int dataLength) {
		byte[] data = PayloadCodec.encodeUtf8(hdr);

		// Size is the reserved prefix, one header-length byte, the header, two size bytes and the
		// payload: with prefix 0, a 4-byte header and 10 data bytes this gives 17.
		byte[] ret = new byte[preSideLength + data.length + dataLength + 3];

		int offset = preSideLength;
		// The header length is stored in one byte, so only its low 8 bits are kept.
		ret[offset] = (byte) data.length;
		offset += 1;

		// header
		System.arraycopy(data, 0, ret, offset, data.length);
		offset += data.length;

		// data size
		byte[] sizeData = ByteConverter.toShortBytes(dataLength);
		ret[offset] = sizeData[0];
		offset += 1;
		ret[offset] = sizeData[1];
		offset += 1;

		// data;
		System.arraycopy(payload, 0, ret, offset, dataLength);

		return ret;
	}

	public static String parseString(byte[] ret) {
		// Reads the header length from index 0, so it expects a packet built with no reserved
		// prefix.
		int size = ret[0];
		byte[] data = new byte[size];
		System.arraycopy(ret, 1, data, 0, size);

		return PayloadCodec.decodeUtf8(data);
	}

	public static byte[] extractPayload(byte[] ret) {

		byte preSize = ret[0];

		// The size sits right after the header: with a 4-byte header it is read from indexes 5 and
		// 6 and the payload starts at 7.
		int dataLen = ByteConverter.fromShortBytes(ret[preSize + 1], ret[preSize + 2]);
		byte[] payload = new byte[dataLen];
		System.arraycopy(ret, preSize + 3, payload, 0, dataLen);

		return payload;
	}

}
