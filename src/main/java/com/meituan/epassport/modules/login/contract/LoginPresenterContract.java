package com.meituan.epassport.modules.login.contract;

/**
 * Sign-in with password confirmed by an SMS code sent to the account's phone.
 */
public interface LoginPresenterContract {
    /**
     * The smsCode later given to loginWithPassword is the one this call asks to send for the same
     * login.
     */
    void sendSmsCode(String login, String partKey, String partType, String dynamicBgSource);

    void loginWithPassword(String login, String password, String smsCode, String partKey, String partType,
                           String dynamicBgSource);

    void unsubscribe();
}
