/*
 * Holds a single mutable static string shared process-wide; it starts null.
 */
package com.sankuai.erp.base.service.config;

public final class ConfigValues {

    public static String configValue;
}
