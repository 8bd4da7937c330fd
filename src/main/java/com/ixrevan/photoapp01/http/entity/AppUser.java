package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getAppUser: the user's repair counts (as text), unread message count and the ads of
 * the My page (shown when isShow).
 */
public class AppUser {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String restTimes;
        private String useTimes;
        private int noRead;
        private boolean isShow;
        private List<ListBean> list;

        public String getRestTimes() {
            return restTimes;
        }

        public String getUseTimes() {
            return useTimes;
        }

        public int getNoRead() {
            return noRead;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One ad: its image and the page it opens.
         */
        public static class ListBean {

            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
