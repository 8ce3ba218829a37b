package com.meituan.android.common.dfingerprint.collection.utils;

import java.io.File;

/**
 * Kernel and thermal facts read from /proc and /sys.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /**
     * The kernel release out of /proc/version, e.g. "4.14.116"; "unknown" when unreadable.
     */
    public static String getFormattedKernelVersion() {
        String version = FileUtils.readFile("/proc/version");
        String[] parts = version == null ? new String[0] : version.split(" ");
        return parts.length > 2 && "version".equals(parts[1]) ? parts[2] : "unknown";
    }

    /**
     * The temperature of the first thermal zone whose type contains the name, as the kernel
     * writes it; null when there is none.
     */
    public static String deviceTemperature(String name) {
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones == null) {
            return null;
        }
        for (File zone : zones) {
            String type = FileUtils.readFile(new File(zone, "type").getPath());
            if (type != null && type.contains(name)) {
                return FileUtils.readFile(new File(zone, "temp").getPath());
            }
        }
        return null;
    }
}
