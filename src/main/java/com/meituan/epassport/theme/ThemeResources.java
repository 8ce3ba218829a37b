package com.meituan.epassport.theme;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.CountryCodes;

/**
 * The theme the host installed, read by the SDK's screens; before install (or for what the theme
 * leaves unset) the SDK's own look is used.
 */
public final class ThemeResources {
    /** Set by install. */
    public static EPassportTheme theme;

    private ThemeResources() {
    }

    /** The style of the sign-in screen, or -1 for none. */
    public static int getThemeId() {
        // -1, not 0, marks "no style", because 0 in the theme means unset.
        return theme == null || theme.getThemeId() == 0 ? -1 : theme.getThemeId();
    }

    public static boolean showTenant() {
        // Without a theme the tenant row shows. With a theme, it shows only when the theme turns
        // it on.
        return theme == null || theme.isTenantInputVisible();
    }

    public static boolean showRegister() {
        // Hidden unless an installed theme turns it on.
        return theme != null && theme.isRegisterVisible();
    }

    public static EPassportTheme.LoginType getLoginType() {
        return theme == null ? EPassportTheme.LoginType.ACCOUNT_MOBILE : theme.getLoginType();
    }

    /** The theme colour (a colour resource). */
    public static int getThemeColor() {
        return theme == null || theme.getThemeColor() == 0 ? R.color.epassport_theme : theme.getThemeColor();
    }

    /** The main buttons' background (a drawable resource). */
    public static int getButtonBackground() {
        // Example: a theme whose buttonBackground was never set still gets the SDK's drawable.
        return theme == null || theme.getButtonBackground() == 0 ? R.drawable.epassport_btn_background : theme.getButtonBackground();
    }

    /** The back button's image, or 0 for the default one. */
    public static int getBackIcon() {
        // Unlike the others, this passes 0 through, leaving the caller to pick the default image.
        return theme == null ? 0 : theme.getBackIcon();
    }

    /** Whether a country code can be picked: more than one is offered. */
    public static boolean isInterCodeEnabled() {
        return CountryCodes.countryCodeList.size() > 1;
    }

    /** The mark of the chosen item in a list. */
    public static int getSelectedIconRes() {
        return R.drawable.epassport_ic_selected;
    }
}
