package com.meituan.epassport.modules.login.model;

/**
 * The answer to a sign-in SMS request; the SDK reads nothing from it.
 */
public class SendSmsResult {
}
