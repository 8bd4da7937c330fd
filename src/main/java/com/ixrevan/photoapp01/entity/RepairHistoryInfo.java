package com.ixrevan.photoapp01.entity;

/**
 * One repair record of the history: the uploaded original (beforeImages) and result (images) URLs
 * of a feature type (1-5).
 */
public class RepairHistoryInfo {

    private String id;
    private String userId;
    private int type;
    private String beforeImages;
    private String images;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getBeforeImages() {
        return beforeImages;
    }

    public String getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }
}
