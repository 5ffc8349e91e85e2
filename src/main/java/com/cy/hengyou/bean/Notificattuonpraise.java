/*
 * A BaseData whose payload is an untyped Object; the class adds nothing to it.
 */
package com.cy.hengyou.bean;

public class Notificattuonpraise extends BaseData<Object> {
}
