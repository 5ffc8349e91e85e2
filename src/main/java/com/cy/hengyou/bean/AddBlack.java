/*
 * A BaseData reply whose data payload is left as an untyped Object.
 */
package com.cy.hengyou.bean;

public class AddBlack extends BaseData<Object> {
}
