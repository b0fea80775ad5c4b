// Stand-in for the MSA OAID SDK: hands out the device's anonymous advertising ids.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getAAID();

    String getVAID();
}
