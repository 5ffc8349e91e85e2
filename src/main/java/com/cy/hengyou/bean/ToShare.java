/*
 * An empty Serializable type with no fields or methods.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ToShare implements Serializable {
}
