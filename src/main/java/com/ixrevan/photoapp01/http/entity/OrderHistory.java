/*
 * Holds the parsed order history: a success flag, then data with one list of records, each giving
 * its creation time as text, the package name and the amount paid.
 */
package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getOrderHistory: the user's paid orders.
 */
public class OrderHistory {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the answer omits records, since getRecords returns the field as it
         * is.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String createTime;
            private String packageName;
            /**
             * A double that reads 0.0 when the key is absent.
             */
            private double money;

            public String getCreateTime() {
                return createTime;
            }

            public String getPackageName() {
                return packageName;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
