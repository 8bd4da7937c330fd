/*
 * Holds the parsed notice answer: a success flag and one data object with two lists, the feedback
 * threads and the system notices, each entry a plain bean read through getters. Nothing in these
 * classes sets a field, so values can only arrive by reflection when the JSON is read, and a key
 * missing from the answer leaves its field at the Java default.
 */
package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getNoticeList: the user's feedback threads (platformNotice, with unread counts) and
 * the system notices.
 */
public class Notice {

    private boolean success;
    /**
     * Null when the answer has no data key, so callers must check it before reading either list.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PlatformNoticeBean> platformNotice;
        private List<SystemNoticeBean> systemNotice;

        public List<PlatformNoticeBean> getPlatformNotice() {
            return platformNotice;
        }

        public List<SystemNoticeBean> getSystemNotice() {
            return systemNotice;
        }

        public static class PlatformNoticeBean {

            private String id;
            private String content;
            /**
             * Kept as the server's text; no date parsing happens here.
             */
            private String createTime;
            /**
             * An int, so a thread whose entry lacks this key reads as 0 rather than as missing.
             */
            private int noRead;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getNoRead() {
                return noRead;
            }
        }

        public static class SystemNoticeBean {

            private String id;
            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
