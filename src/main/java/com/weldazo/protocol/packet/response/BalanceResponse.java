package com.weldazo.protocol.packet.response;

public class BalanceResponse extends Response {
    private long balance;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        balance = readInt(b);
    }

    public long getBalance() {
        return balance;
    }
}
