package com.pelderix.ads;

/** What one load asks the campaign server for: the slot id and the size. */
public class PlacementInfo {
    private String placementId;
    private int width;
    /**
     * Width and height stay 0 until set; OwnCampaign sets them to the screen size in pixels.
     */
    private int height;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "PlacementInfo{placementId=" + placementId + ", width=" + width + ", height=" + height + "}";
    }
}
