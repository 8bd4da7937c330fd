/*
 * Holds a feedback thread read from JSON: data.result is the opening message and data.list its
 * replies, with ids and times kept as strings. The reply bean has setters as well as getters, so
 * replies can also be built or changed in code, while the opening message is read-only.
 */
package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getMessageDetail: a feedback thread, its opening message (result) and the replies
 * (list). Images are comma-separated URLs: image in result, img in the replies.
 */
public class MessageInfo {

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
         * Stays null when the JSON lacks the key, as Gson leaves absent fields unset; check before
         * reading.
         */
        private ResultBean result;
        /**
         * Same rule: a missing key leaves the list null rather than empty.
         */
        private List<ListBean> list;

        public ResultBean getResult() {
            return result;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ResultBean {

            private String content;
            /**
             * Kept as the text the server sends; nothing here parses it into a date.
             */
            private String createTime;
            private String id;
            private String image;
            private String userId;
            private String userName;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }
        }

        public static class ListBean {

            private String content;
            private String createTime;
            private String id;
            /**
             * Named img here but image in ResultBean, each matching its JSON key; renaming either
             * breaks Gson's mapping.
             */
            private String img;
            private String userId;
            private String userName;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * id can be set but has no getter in this class.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
