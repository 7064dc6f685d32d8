package com.weldazo.cssdk.util;

import java.io.IOException;
import java.io.OutputStream;

class DiscardOutputStream
extends OutputStream
{
	@Override
	public void write(int oneByte) throws IOException
	{
		// this writes nowhere - so why was it called?
		throw new AssertionError();
	}
}
