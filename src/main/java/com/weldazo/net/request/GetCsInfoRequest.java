/*
 * Looks up a customer-service agent by id and fills a CustomerService object with the agent's
 * name, head value and level. A static set of pending ids, locked on itself, allows at most one
 * lookup per id in flight across all instances. sendAsync adds the id, or returns null if the id
 * is already present. The success and error callbacks remove the id so it can be requested again.
 */
package com.weldazo.net.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import com.weldazo.chat.model.CustomerService;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.net.socket.upload.RequestTask;
import com.weldazo.net.socket.upload.UploadCallback;

public class GetCsInfoRequest extends ApiRequest implements UploadCallback {

    private CustomerService csInfo;
    private long csId = 0L;

    static Vector<Long> pendingCsIds = new Vector<Long>();

    /**
     * The id is set on csInfo up front, so getCsInfo returns an object carrying the id even when
     * parsing fails.
     */
    public GetCsInfoRequest(long csId) {
        super("GetCSInfo");
        super.addParam("CSID", csId);
        csInfo = new CustomerService();
        csInfo.setCsId(csId);
        this.csId = csId;
    }

    @Override
    public boolean checkEntity(HttpEntity entity) {
        InputStream in = null;
        try {
            in = entity.getContent();

            InputStreamReader reader = new InputStreamReader(in, "utf-8");
            BufferedReader buffer = new BufferedReader(reader);
            char cbuf[] = new char[1024];
            StringBuffer sb = new StringBuffer();
            int read = 0;
            while ((read = buffer.read(cbuf)) != -1) {
                sb = sb.append(cbuf, 0, read);
            }
            // Logs the raw body before parsing. getString and getInt throw when a field is
            // missing, which makes checkEntity return false and the task report an error.
            ChatLog.debug("", "" + sb.toString());
            JSONObject json = new JSONObject(sb.toString());
            sb.setLength(0);
            csInfo.setName(json.getString("name"));
            csInfo.setHead(json.getString("headValue"));
            csInfo.setLevel(json.getInt("level"));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onProgressValue(int value) {
        super.onProgressValue(value);
        synchronized (pendingCsIds) {
            // csId is boxed to Long, so this removes the element equal to the id, not the element
            // at that index.
            pendingCsIds.remove(csId);
        }
    }

    @Override
    public void onError(int flag, String msg) {
        super.onError(flag, msg);
        synchronized (pendingCsIds) {
            pendingCsIds.remove(csId);
        }
    }

    public CustomerService getCsInfo() {
        return csInfo;
    }

    @Override
    public RequestTask sendAsync() {
        synchronized (pendingCsIds) {
            if (pendingCsIds.contains(csId)) {
                return null;
            } else {
                pendingCsIds.add(csId);
            }
        }
        return super.sendAsync();

    }
}
