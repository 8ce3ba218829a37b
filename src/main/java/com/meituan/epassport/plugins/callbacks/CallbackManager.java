package com.meituan.epassport.plugins.callbacks;

/**
 * The hooks the host registered. Every getter answers a hook, the registered one or a default
 * that handles nothing, so callers never check for null.
 */
public final class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private static final AccountLoginHook NO_LOGIN_HOOK = new AccountLoginHook();
    private static final VerifyUserHook NO_VERIFY_HOOK = new VerifyUserHook();
    private static final SignUpHook NO_SIGN_UP_HOOK = new SignUpHook();
    private static final AddAccountHook NO_ADD_ACCOUNT_HOOK = new AddAccountHook();
    /**
     * There is no register for this hook, so every manage getter answers this same instance.
     */
    private static final AccountManageHook MANAGE_HOOK = new AccountManageHook();

    /**
     * Volatile so that a screen on another thread sees a hook registered on one thread. Null means
     * none is registered.
     */
    private volatile AccountLoginHook accountLoginHook;
    private volatile VerifyUserHook verifyUserHook;
    private volatile SignUpHook signUpHook;
    private volatile AddAccountHook addAccountHook;

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later register replaces the earlier hook. Registering null is the same as unregistering.
     */
    public void register(AccountLoginHook hook) {
        accountLoginHook = hook;
    }

    public void register(VerifyUserHook hook) {
        verifyUserHook = hook;
    }

    public void register(SignUpHook hook) {
        signUpHook = hook;
    }

    /**
     * There is no unregister for this hook; passing null clears it.
     */
    public void register(AddAccountHook hook) {
        addAccountHook = hook;
    }

    public void unregisterAccountLogin() {
        accountLoginHook = null;
    }

    public void unregisterVerifyUser() {
        verifyUserHook = null;
    }

    public void unregisterSignUp() {
        signUpHook = null;
    }

    public AccountLoginHook getLoginCallback() {
        // Reads the field once, so an unregister between the check and the return cannot make this
        // return null.
        AccountLoginHook hook = accountLoginHook;
        return hook == null ? NO_LOGIN_HOOK : hook;
    }

    /** The forget links belong to the sign-in screen, so its hook answers them. */
    public AccountLoginHook getForgetCallback() {
        return getLoginCallback();
    }

    /** The takeaway merchant verification screen's hook. */
    public VerifyUserHook getCallback() {
        VerifyUserHook hook = verifyUserHook;
        return hook == null ? NO_VERIFY_HOOK : hook;
    }

    public SignUpHook getSignUpCallback() {
        SignUpHook hook = signUpHook;
        return hook == null ? NO_SIGN_UP_HOOK : hook;
    }

    /** The register screen's events go to the sign-up hook. */
    public SignUpHook getAccountCallback() {
        return getSignUpCallback();
    }

    public AddAccountHook getAddAccountCallback() {
        AddAccountHook hook = addAccountHook;
        return hook == null ? NO_ADD_ACCOUNT_HOOK : hook;
    }

    public AccountManageHook getSubAccountCallback() {
        return MANAGE_HOOK;
    }

    public AccountManageHook getErrorHandler() {
        return MANAGE_HOOK;
    }

    public AccountManageHook getPasswordChangeCallback() {
        return MANAGE_HOOK;
    }

    public AccountManageHook getAccountChangeCallback() {
        return MANAGE_HOOK;
    }
}
