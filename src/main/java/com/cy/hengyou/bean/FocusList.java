/*
 * Same payload as FansList: a list of FansList.DataBean rows.
 */
package com.cy.hengyou.bean;

import java.util.List;

public class FocusList extends BaseData<List<FansList.DataBean>> {
}
