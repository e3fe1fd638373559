/*
 * Holds the fields of one click report and turns them into a JSON text in toString. The setters
 * fill single fields, and getNavs hands out the list of navigation entries so callers can add to
 * it before the report is serialized.
 */
package com.pelderix.ads;

import java.util.ArrayList;

public class ClickReport {
    private static int sCounter = 0;
    private static int sIndex = 1;
    private String appId;
    private String clickId;
    private int status;

    private String deviceId;
    private long startTime;
    private int version;
    private int type;
    private int isVpn;
    private String ua;
    private String errorInfo;
    private int navCount = 0;
    /**
     * getNavs returns this same list, so entries added through it appear in toString without any
     * further call.
     */
    private ArrayList<UriPayload> navs = new ArrayList<>();

    public void setIsVpn(int vpn) {
        int next = sIndex + 5;
        sCounter = next % 128;
        this.isVpn = vpn;
        if (next % 2 != 0) {
            int length = 87 / 0;
        }
        sCounter = (sIndex + 11) % 128;
    }

    public void setErrorInfo(String errorInfo) {
        int next = sCounter + 7;
        sIndex = next % 128;
        this.errorInfo = errorInfo;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int after = sIndex + 9;
        sCounter = after % 128;
        if (after % 2 != 0) {
            ((ClickReport) null).hashCode();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<UriPayload> getNavs() {
        int next = sCounter + 13;
        sIndex = next % 128;
        ArrayList<UriPayload> arrayList = this.navs;
        if (next % 2 == 0) {
            int length = 84 / 0;
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // Every scalar is written as a quoted string, so a version of 3 becomes "v":"3". String
        // fields pass through escapeJson. navs is inserted unquoted through ArrayList.toString,
        // which gives "[a, b]" built from each UriPayload's own toString.
        String json = "{\"type\":\"" + this.type + "\"" + ", \"v\":\"" + this.version + "\"" + ", \"isvpn\":\"" + this.isVpn + "\"" + ", \"app_id\":\"" + JsonEscape.escapeJson(this.appId) + "\"" + ", \"ua\":\"" + JsonEscape.escapeJson(this.ua) + "\"" + ", \"click_id\":\"" + JsonEscape.escapeJson(this.clickId) + "\"" + ", \"device_id\":\"" + JsonEscape.escapeJson(this.deviceId) + "\"" + ", \"start_time\":\"" + this.startTime + "\"" + ", \"status\":\"" + this.status + "\"" + ", \"errorInfo\":\"" + JsonEscape.escapeJson(this.errorInfo) + "\"" + ", \"navs\":" + this.navs + "}";
        sIndex = (sCounter + 105) % 128;
        return json;
    }
}
