package com.sankuai.erp.base.service.utils;

/**
 * Parameter type that tells a class's internal constructor from its public one; only null is
 * passed for it.
 */
public final class ConstructorMarker {
    /**
     * This is private and never called, so null is the only value of this type.
     */
    private ConstructorMarker() {
    }
}
