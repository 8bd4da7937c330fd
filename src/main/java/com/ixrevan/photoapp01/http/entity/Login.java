/*
 * Holds the login answer as read by Gson: a success flag, a failure message, and data with the
 * user and the session token. Fields are filled by reflection and only read through getters, as
 * none has a setter.
 */
package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of telLogin and wxLogin: the user and the session token; message tells why a login
 * failed.
 */
public class Login {

    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        /**
         * Session token; the backend client sends whatever MyApplication.getToken() returns as
         * header token.
         */
        private String token;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public static class UserBean {

            private String id;
            private String username;
            private String tel;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getTel() {
                return tel;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
