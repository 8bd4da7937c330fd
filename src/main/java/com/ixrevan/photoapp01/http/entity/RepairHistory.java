package com.ixrevan.photoapp01.http.entity;

import com.ixrevan.photoapp01.entity.RepairHistoryInfo;

import java.util.List;

/**
 * Answer of getRecords: the user's records of one type, newest first.
 */
public class RepairHistory {

    private boolean success;
    private String message;
    private List<RepairHistoryInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public List<RepairHistoryInfo> getData() {
        return data;
    }
}
