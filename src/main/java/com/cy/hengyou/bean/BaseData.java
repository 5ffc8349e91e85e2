/*
 * Generic server envelope: code, status and message around a payload of type T. Subclasses such as
 * BindWX fix T, and only data has a setter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class BaseData<T> implements Serializable {
    public int code;
    public boolean status;
    public String message;
    public T data;
    public int getCode() { return code; }
    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public T getData() { return data; }
    public void setData(T v) { data = v; }
}
