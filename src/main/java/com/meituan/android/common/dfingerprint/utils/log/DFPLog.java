package com.meituan.android.common.dfingerprint.utils.log;

/**
 * 指纹SDK内部记录日志的类
 */
public class DFPLog {

    /**
     * Static state shared by the whole process; the last setReporter call wins.
     */
    private static IMTGuardCrashLogReporter reporter;
    private static boolean flag = true;

    /**
     * 对崩溃日志使用的reporter
     *
     * @param r 崩溃日志上报器
     */
    public static void setReporter(IMTGuardCrashLogReporter r) {
        reporter = r;
    }

    /**
     * A failure inside the reporter is printed and swallowed so logging never throws.
     */
    private static void report(Throwable throwable) {
        if (reporter != null) {
            try {
                reporter.report(throwable);
            } catch (Throwable reportError) {
                reportError.printStackTrace();
            }
        }
    }


    /**
     * 打印info级别日志
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    public static void info(String tag, String msg) {
        // Info, verbose and debug lines are written only while flag is true; warning and error
        // lines always are.
        if (flag) {
            WTLog.i(tag, "[*] Info : " + msg);
        }
    }

    /**
     * 打印verbose级别日志
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    public static void verbose(String tag, String msg) {
        if (flag) {
            WTLog.v(tag, "[*] Verbose : " + msg);
        }
    }

    /**
     * 打印debug级别日志
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    public static void debug(String tag, String msg) {
        if (flag) {
            WTLog.d(tag, "[*] Debug : " + msg);
        }
    }

    /**
     * 打印异常日志并上报
     *
     * @param err 发生的异常
     */
    public static void error(Throwable err) {
        if (err == null)
            return;
        err.printStackTrace();
        report(err);
        // If the stack trace is empty, indexing element 0 throws after the report has already been
        // sent.
        WTLog.e("dfpcrash", "[-] Error : " + err.getStackTrace()[0].getClassName() + "(" + err.getStackTrace()[0].getLineNumber() + "): " + err.getLocalizedMessage());
    }

    /**
     * 打印自定义的错误信息，DFPLog.error(msg)会默认设置tag，并打印日志，但不上报
     *
     * @param msg 错误信息
     */
    public static void error(String msg) {
        WTLog.e("DFP", msg);
    }

    /**
     * 使用指定tag打印自定义的错误信息，但不上报
     *
     * @param tag 日志tag
     * @param msg 错误信息
     */
    public static void error(String tag, String msg) {
        WTLog.e(tag, "[-] Error : " + msg);
    }

    /**
     * 打印warning级别日志
     *
     * @param tag 日志tag
     * @param msg 日志内容
     */
    public static void warning(String tag, String msg) {
        WTLog.w(tag, "[-] Warn : " + msg);
    }
}
