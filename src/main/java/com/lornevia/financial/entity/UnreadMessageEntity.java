/*
 * Parses the unread-message response; data.count is a primitive int, so it defaults to 0 when no
 * value is set.
 */
package com.lornevia.financial.entity;

/**
 * Number of unread messages of the current user.
 */
public class UnreadMessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
