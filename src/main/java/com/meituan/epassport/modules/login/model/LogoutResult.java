package com.meituan.epassport.modules.login.model;

/**
 * The answer to a logout; the SDK reads nothing from it.
 */
public class LogoutResult {
}
