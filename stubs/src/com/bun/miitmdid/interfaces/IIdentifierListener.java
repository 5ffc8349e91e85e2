package com.bun.miitmdid.interfaces;
// Stand-in for MSA (OAID): the answer to MdidSdkHelper.InitSdk.

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
