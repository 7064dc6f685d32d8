package com.weldazo.protocol.packet.response;

public class TimeRangeResponse extends Response {
    private long startTime;
    private long endTime;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        startTime = readInt(b);
        endTime = readInt(b);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
