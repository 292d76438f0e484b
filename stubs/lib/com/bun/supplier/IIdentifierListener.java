// Plain stand-in for the MSA device id service (com.bun.supplier): told whether ids are supported, with their supplier.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
