// Plain stand-in for the MSA device id service (com.bun.supplier): the device ids.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
