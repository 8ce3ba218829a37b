package com.sankuai.erp.base.service.utils;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: every message goes to each printer that was added.
 */
public final class PrintLogger {
    private static final String DEFAULT_TAG = "ErpLog";
    /**
     * Copy-on-write, so printers may be added from any thread while others log. With no printer
     * added, every message is dropped.
     */
    private static final List<Printer> PRINTERS = new CopyOnWriteArrayList<>();

    private PrintLogger() {
    }

    /**
     * Where log lines go.
     */
    public interface Printer {
        void print(int priority, String tag, String message, Throwable throwable);
    }

    /**
     * Prints to logcat.
     */
    public static class LogcatPrinter implements Printer {
        @Override
        public void print(int priority, String tag, String message, Throwable throwable) {
            // String.valueOf turns a null message into "null". With a throwable, its stack trace
            // follows the message on a new line.
            Log.println(priority, tag, throwable == null ? String.valueOf(message)
                    : message + '\n' + Log.getStackTraceString(throwable));
        }
    }

    /**
     * Drops every line.
     */
    public static class NullPrinter implements Printer {
        @Override
        public void print(int priority, String tag, String message, Throwable throwable) {
        }
    }

    public static void addPrinter(Printer printer) {
        // Duplicates are not checked: a printer added twice prints each line twice.
        PRINTERS.add(printer);
    }

    private static void print(int priority, String tag, String message, Throwable throwable) {
        // Printers run on the caller's thread in the order they were added. One that throws stops
        // the rest, and the exception reaches the caller.
        for (Printer printer : PRINTERS) {
            printer.print(priority, tag, message, throwable);
        }
    }

    public static void debug(String message) {
        print(Log.DEBUG, DEFAULT_TAG, message, null);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        print(Log.DEBUG, tag, message, throwable);
    }

    public static void info(String message) {
        print(Log.INFO, DEFAULT_TAG, message, null);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    public static void warn(String message) {
        print(Log.WARN, DEFAULT_TAG, message, null);
    }

    public static void warn(Throwable throwable) {
        // The throwable must not be null. Its message may be null, and it is passed on as it is.
        print(Log.WARN, DEFAULT_TAG, throwable.getMessage(), throwable);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void error(Throwable throwable) {
        print(Log.ERROR, DEFAULT_TAG, throwable.getMessage(), throwable);
    }

    public static void error(String tag, Throwable throwable) {
        print(Log.ERROR, tag, throwable.getMessage(), throwable);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        print(Log.ERROR, tag, message, throwable);
    }

    /**
     * Same output as error(tag, message, throwable).
     */
    public static void errorWithMessage(String tag, String message, Throwable throwable) {
        print(Log.ERROR, tag, message, throwable);
    }
}
