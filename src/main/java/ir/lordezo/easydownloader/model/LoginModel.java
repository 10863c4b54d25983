/*
 * Gson-mapped login response that adds a token, a user record and an expired flag to the common
 * ServerResponse fields. User holds account state and download counters, and Token wraps the token
 * string, so callers read it through getToken().getToken().
 */
package ir.lordezo.easydownloader.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel extends ServerResponse {

    public Token token;
    public User user;
    /**
     * Top-level expiry flag, separate from User.expired; neither one is derived from the other
     * here.
     */
    public boolean expired;

    public Token getToken() {
        return token;
    }
    public User getUser() {
        return user;
    }
    public boolean isExpired() {
        return expired;
    }

    /**
     * Field names with underscores are mapped through @SerializedName; phone, password and
     * expired use their Java names.
     */
    public static class User {

        /**
         * Kept as the raw JSON string; nothing here parses it into a date.
         */
        @SerializedName(value = "expire_date")
        public String expireDate;

        @SerializedName(value = "activated")
        public boolean activated;

        /**
         * The three counters are plain longs filled from JSON; nothing here checks that total
         * equals success plus failed.
         */
        @SerializedName(value = "total_downloads")
        public long totalDownloads;

        @SerializedName(value = "success_downloads")
        public long successDownloads;

        @SerializedName(value = "failed_downloads")
        public long failedDownloads;

        public String phone;
        public String password;
        public boolean expired;

        public String getExpireDate() {
            return this.expireDate;
        }

        public long getFailedDownloads() {
            return this.failedDownloads;
        }

        public String getPassword() {
            return this.password;
        }

        public String getPhone() {
            return this.phone;
        }

        public long getSuccessDownloads() {
            return this.successDownloads;
        }

        public long getTotalDownloads() {
            return this.totalDownloads;
        }

        public boolean isActivated() {
            return this.activated;
        }

        public boolean isExpired() {
            return this.expired;
        }

        /**
         * The only setter in these login models, so code can flip the user's expired state after
         * parsing without touching the top-level flag.
         */
        public void setExpired(boolean expired) {
            this.expired = expired;
        }

    }

    public static class Token {

        public String token;

        public String getToken() {
            return this.token;
        }

    }
}
