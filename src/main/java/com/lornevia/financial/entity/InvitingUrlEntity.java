/*
 * Invitation response whose data object gives a share title, a share text and the address of the
 * invitation page. All three are read-only strings that may be null.
 */
package com.lornevia.financial.entity;

/**
 * Invitation page of the user: share title, text and link.
 */
public class InvitingUrlEntity extends BaseEntity {

    private InvitingBean data;

    public InvitingBean getData() {
        return data;
    }

    public static class InvitingBean {
        private String name;
        private String content;
        private String invitingHtml;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getInvitingHtml() {
            return invitingHtml;
        }
    }
}
