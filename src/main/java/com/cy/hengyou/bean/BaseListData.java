/*
 * Same shape as BaseData but not a subclass of it: data is a List of T, and nothing here sets it.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class BaseListData<T> implements Serializable {
    public int code;
    public boolean status;
    public String message;
    public List<T> data;
    public int getCode() { return code; }
    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public List<T> getData() { return data; }
}
