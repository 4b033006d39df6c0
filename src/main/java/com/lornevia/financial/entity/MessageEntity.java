/*
 * Message page response: data holds this page's lsMsg list and unReadCount. Each message is
 * read-only except isRead and select. setIsRead lets a caller mark a message read locally without
 * fetching again, and setSelect records edit-mode checks. Both are client-side state that the next
 * fetch replaces.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * One page of the user's messages and the unread count.
 */
public class MessageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LsMsgBean> lsMsg;
        /**
         * This is 0 when the response leaves it out. setIsRead does not update it, so callers
         * adjust it themselves.
         */
        private int unReadCount;

        public List<LsMsgBean> getLsMsg() {
            return lsMsg;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        /**
         * One message. select is the check state of the list's edit mode, not part of the JSON.
         */
        public static class LsMsgBean {
            private int id;
            private String subject;
            private String content;
            private String pushTime;
            /**
             * isRead is a string flag, not a boolean, so compare its text.
             */
            private String isRead;
            private boolean select;

            public int getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getContent() {
                return content;
            }

            public String getPushTime() {
                return pushTime;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
