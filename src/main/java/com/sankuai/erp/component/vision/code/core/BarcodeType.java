package com.sankuai.erp.component.vision.code.core;

/**
 * The kinds of code a scanner view reads.
 */
public enum BarcodeType {
    /** Line barcodes (EAN, UPC, Code 128, ...), as on goods. */
    ONE_DIMENSION,
    /** Square codes (QR, Data Matrix, ...), as on table cards. */
    TWO_DIMENSION,
    /** Both kinds. */
    ALL,
    /** The codes met most often: QR, UPC-A, EAN-13 and Code 128. */
    HIGH_FREQUENCY
}
