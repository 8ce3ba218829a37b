package com.meituan.metrics.looper_logging;

import android.os.Looper;
import android.util.Printer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets several printers share a looper's message logging: a looper holds one printer, so this
 * installs one that passes each line on to every printer added for that looper. A printer the
 * looper had before is replaced.
 */
public class LooperLoggingManager {
    private static volatile LooperLoggingManager instance;

    /**
     * A plain HashMap is enough because every access is in a synchronized method.
     */
    private final Map<Looper, FanOutPrinter> printers = new HashMap<>();

    public static LooperLoggingManager getInstance() {
        if (instance == null) {
            synchronized (LooperLoggingManager.class) {
                if (instance == null) {
                    instance = new LooperLoggingManager();
                }
            }
        }
        return instance;
    }

    private LooperLoggingManager() {
    }

    public synchronized void addPrinter(Looper looper, Printer printer) {
        if (looper == null || printer == null) {
            return;
        }
        FanOutPrinter fanOut = printers.get(looper);
        if (fanOut == null) {
            fanOut = new FanOutPrinter();
            printers.put(looper, fanOut);
            // Installed once per looper, when its first printer is added; the looper's earlier
            // printer is overwritten.
            looper.setMessageLogging(fanOut);
        }
        // Adding the same printer twice registers it once, so it gets each line once and one
        // remove takes it out.
        if (!fanOut.printers.contains(printer)) {
            fanOut.printers.add(printer);
        }
    }

    /**
     * When the last printer of a looper is removed, the looper's message logging is turned off.
     */
    public synchronized void removePrinter(Looper looper, Printer printer) {
        if (looper == null || printer == null) {
            return;
        }
        FanOutPrinter fanOut = printers.get(looper);
        if (fanOut == null) {
            return;
        }
        // Removing a printer that was never added changes nothing.
        fanOut.printers.remove(printer);
        if (fanOut.printers.isEmpty()) {
            printers.remove(looper);
            // Logging is turned off rather than left with an empty fan-out.
            looper.setMessageLogging(null);
        }
    }

    private static class FanOutPrinter implements Printer {
        /**
         * println runs on the looper's thread without the manager's lock while printers are added
         * or removed elsewhere; copy-on-write iteration sees a snapshot and does not throw.
         */
        private final List<Printer> printers = new CopyOnWriteArrayList<>();

        @Override
        public void println(String x) {
            // Printers get each line in the order they were added.
            for (Printer printer : printers) {
                printer.println(x);
            }
        }
    }
}
