// Stand-in for the hot-patch SDK's dispatcher (com.meituan.robust): no patch is installed, so every
// guarded method takes its own body.
package com.meituan.robust;

/**
 * Answers the hot-patch guard that opens every method.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    /**
     * No patch is installed for any method.
     */
    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, long flags, Class[] paramTypes, Class returnType) {
        return false;
    }

    /**
     * Never reached while {@link #isSupport} answers false.
     */
    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, Class[] paramTypes, Class returnType) {
        throw new UnsupportedOperationException("no patch installed");
    }
}
