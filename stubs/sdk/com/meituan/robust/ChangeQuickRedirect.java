// Stand-in for the hot-patch SDK's redirect interface (com.meituan.robust): no patch is ever installed.
package com.meituan.robust;

/**
 * The redirect a patch installs on a class; nothing implements it here.
 */
public interface ChangeQuickRedirect {
}
