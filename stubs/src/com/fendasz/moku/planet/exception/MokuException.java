package com.fendasz.moku.planet.exception;

// Stand-in for Moku's MokuException.
public class MokuException extends Exception {
    public MokuException(String msg) { super(msg); }
}
