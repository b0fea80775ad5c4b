// Stand-in for the MSA OAID SDK (com.bun.miitmdid, distributed by hand, on no Maven registry):
// told whether the device supports the anonymous ids, and given the supplier when it does.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
