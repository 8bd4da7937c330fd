/*
 * Holds the package list answer: a success flag and a list of packages, each with an id, a name, a
 * price and the number of repairs it buys.
 */
package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getList: the repair packages (price in yuan, number of repairs).
 */
public class VipList {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * A double, so a fractional price such as 9.9 keeps its decimals.
         */
        private double price;
        /**
         * Reads 0 when the key is absent.
         */
        private int times;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getTimes() {
            return times;
        }
    }
}
