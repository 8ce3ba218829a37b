package com.meituan.epassport.theme;

/**
 * How the host wants the SDK's screens to look and what they offer: colours, drawables and style
 * as resource ids, the order of the sign-in pages, and which optional parts are shown.
 */
public class EPassportTheme {
    private int actionBarColor;
    private int actionBarTextColor;
    private int buttonTextColor;
    private int themeColor;
    private int buttonBackground;
    /**
     * For themeId, themeColor, buttonBackground and backIcon, 0 means unset, and ThemeResources
     * falls back to the SDK's own look.
     */
    private int themeId;
    private int backIcon;
    /**
     * Used when the host never picks an order. This matches ThemeResources' fallback when there is
     * no theme.
     */
    private LoginType loginType = LoginType.ACCOUNT_MOBILE;
    private boolean addAccountEnabled;
    /**
     * Without a theme, ThemeResources shows the tenant row. A built theme hides it until the host
     * turns it on.
     */
    private boolean tenantInputVisible;
    private boolean keepPasswordVisible;
    private boolean registerVisible;

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getActionBarTextColor() {
        return actionBarTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public boolean isAddAccountEnabled() {
        return addAccountEnabled;
    }

    public boolean isTenantInputVisible() {
        return tenantInputVisible;
    }

    public void setTenantInputVisible(boolean visible) {
        this.tenantInputVisible = visible;
    }

    public void setKeepPasswordVisible(boolean visible) {
        this.keepPasswordVisible = visible;
    }

    public boolean isRegisterVisible() {
        return registerVisible;
    }

    /**
     * The pages of the sign-in screen, in their order.
     */
    public enum LoginType {
        /**
         * The first named page comes first: ACCOUNT_MOBILE opens on the account page with mobile
         * second. ACCOUNT and MOBILE each offer a single page.
         */
        ACCOUNT, MOBILE, ACCOUNT_MOBILE, MOBILE_ACCOUNT
    }

    /**
     * Builds a theme (the host writes it under its short name).
     */
    public static class a {
        /**
         * Every setter writes into this one instance and a() returns it. So calling a() twice
         * gives the same theme, and setters called after a() still change it.
         */
        private final EPassportTheme theme = new EPassportTheme();

        /** Colour of the screens' title bar. */
        public a a(int color) {
            theme.actionBarColor = color;
            return this;
        }

        /** Colour of the title bar's text. */
        public a b(int color) {
            theme.actionBarTextColor = color;
            return this;
        }

        /** Colour of the text on filled buttons. */
        public a c(int color) {
            theme.buttonTextColor = color;
            return this;
        }

        /** The theme colour: links, tabs, selected items. */
        public a d(int color) {
            theme.themeColor = color;
            return this;
        }

        /** Background drawable of the main buttons. */
        public a e(int drawable) {
            theme.buttonBackground = drawable;
            return this;
        }

        /** Style applied to the sign-in screen. */
        public a f(int style) {
            theme.themeId = style;
            return this;
        }

        /** Image of the back button. */
        public a g(int drawable) {
            theme.backIcon = drawable;
            return this;
        }

        /**
         * Null is stored as given, and ThemeResources then answers null for the login type.
         */
        public a a(LoginType loginType) {
            theme.loginType = loginType;
            return this;
        }

        /** Whether several accounts may be added. */
        public a a(boolean enabled) {
            // The overloads differ only by argument type: a(int) sets the title bar colour, while
            // a(boolean) sets this flag.
            theme.addAccountEnabled = enabled;
            return this;
        }

        /** Whether the tenant (merchant number) row is shown. */
        public a b(boolean visible) {
            // Same pattern: b(int) is the title text colour; b(boolean) is this flag.
            theme.tenantInputVisible = visible;
            return this;
        }

        /** Whether the sign-in keeps the login name and tenant. */
        public a c(boolean visible) {
            theme.keepPasswordVisible = visible;
            return this;
        }

        /** Whether the register link is shown. */
        public a d(boolean visible) {
            theme.registerVisible = visible;
            return this;
        }

        public EPassportTheme a() {
            return theme;
        }
    }
}
