package com.bun.miitmdid.interfaces;
// Stand-in for MSA (OAID): the device identifiers.

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
