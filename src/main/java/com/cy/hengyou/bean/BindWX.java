/*
 * A BaseData reply whose data payload is a single String.
 */
package com.cy.hengyou.bean;

public class BindWX extends BaseData<String> {
}
