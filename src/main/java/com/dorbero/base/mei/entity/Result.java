package com.dorbero.base.mei.entity;

/** A response envelope as the list screens and ParseJsonUtils.parseResult hand it on. */
public class Result<T> {
    public int code;
    public boolean status;
    public String message;
    public T data;
}
