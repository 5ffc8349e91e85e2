/*
 * Same shape as MessageLoveList, because its entry type adds no fields.
 */
package com.cy.hengyou.bean;

import java.util.List;

public class MessageCommentList extends BaseData<List<MessageCommentList.DataBean>> {
    public static class DataBean extends MessageLoveList.DataBean {
    }
}
