/*
 * Base state for every request and response packet: id, type, validity and readiness flags, the
 * checked and compressed switches, and a selector. The checked flag is true by default.
 * PacketWriter reads it to decide whether to pad and encrypt a body, and Response reads it to
 * decide whether to decrypt one. clone delegates to copy, and subclasses override copy, so both
 * return the same shallow copy.
 */
package com.weldazo.protocol.packet;

public abstract class Packet implements Cloneable {
    private boolean checked=true;
    private boolean compressed=false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setId(int i){
        id = i;
    }

    public int getId(){
        return id;
    }

    public void setType(int type) {
         this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isValid(){
        return valid;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSelector(PacketSelector sel){
        this.selector = sel;
    }

    /**
     * Four fixed bytes shared by all packets, filled once when the class loads.
     */
    public static byte[] headerBytes = new byte[4];
    static{
        headerBytes[0] = (byte) 0x32;
        headerBytes[1] = (byte) 0x30;
        headerBytes[2] = (byte) 0x30;
        headerBytes[3] = (byte) 0x38;
    }

    protected int id;
    protected int type;
    protected boolean valid = false;
    protected boolean ready = false;
    protected long timestamp = -1;

    protected void encode(byte[] sessionKey) throws Exception {

    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Maps an int flag to checked: 0 clears it, and any other value, such as 1 or -1, sets it.
     */
    public void setChecked(int checked) {
        switch (checked) {
            case 0: {
                this.checked = false;
            }
            break;
            default: {
                this.checked = true;
            }
            break;
        }
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    private PacketSelector selector;

    /**
     * Object.clone makes a shallow copy, so the copy shares the selector and any arrays with the
     * original.
     */
    public Packet copy(){
        Packet copy=null;
        try{
          copy = (Packet) super.clone();
        }catch(Exception e){

        }
        return copy;
    }
}
