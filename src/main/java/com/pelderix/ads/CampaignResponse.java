/*
 * Holds one campaign reply: a placement type, a skip allowance in seconds and an ordered list of
 * AdData; type and skip seconds are only set here and read back solely through toString.
 */
package com.pelderix.ads;

import java.util.LinkedList;

public class CampaignResponse {

    private int allowSkipSeconds;
    private String type;
    private LinkedList<AdData> campaigns;

    public void setType(String type) {
        this.type = type;
    }

    public void setAllowSkipSeconds(int allowSkipSeconds) {
        this.allowSkipSeconds = allowSkipSeconds;
    }

    public LinkedList<AdData> getCampaigns() {
        return this.campaigns;
    }

    public void setCampaigns(LinkedList<AdData> campaigns) {
        this.campaigns = campaigns;
    }

    @Override
    public String toString() {
        // Builds single-quoted, JSON-like text for logging; an unset list prints as null.
        return "{'placementConfType':'" + this.type + "', " +
                "'placementConfAllowSkipSeconds':" + this.allowSkipSeconds + ", " +
                "'campaigns':" + this.campaigns + "}";
    }
}
