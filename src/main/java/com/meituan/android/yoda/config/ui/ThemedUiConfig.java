/*
 * Builds the UI settings for the verification screens from a caller's base config and the Android
 * theme it names. Anything the theme leaves unset falls back to DefaultUiConfig. The constructor
 * copies the title and snack bar text. It then calls applyTheme, which checks one status color
 * attribute to decide between the base attribute set and the UI business set, and loads only that
 * set. The loaded values go into the inherited color fields and into DrawableSpec records. Colors
 * use -1, and specs use a -1 resource id and color, to mean unset, and getters return the super
 * value in that case. Drawables are built from their specs on first request and cached through
 * weak references, and release drops the specs so later calls fall back to the defaults.
 */
package com.meituan.android.yoda.config.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.TypedAttributes;

import java.lang.ref.WeakReference;

public final class ThemedUiConfig extends UiConfig.DefaultUiConfig {

    private static final String LOG_TAG = "d";

    /**
     * Kept from the constructor argument; only the constructor reads it, and release sets it to
     * null.
     */
    private UiConfigBase baseConfig;
    /**
     * Id of the theme whose attributes are loaded, or -1 when none has been applied; applyTheme
     * compares against it, and getStyleResId and hasCustomTheme report from it.
     */
    private int themeResId = -1;

    /**
     * A null text field makes its getter return the DefaultUiConfig text instead.
     */
    private String titleText = null;
    private String snackBarText = null;
    private String slideDialogTitle = null;
    /**
     * Stays true unless resolveUseBaseStyle finds the UI business status color, and decides which
     * attribute set applyTheme loads.
     */
    private boolean useBaseStyle = true;

    /**
     * Each spec records where a drawable comes from; the paired weak reference caches the last
     * drawable built from it, so that drawable is reused only while something else still holds it.
     */
    private DrawableSpec statusBackgroundSpec = null;
    private WeakReference<Drawable> statusBackgroundDrawableRef;
    private DrawableSpec buttonBackgroundSpec = null;
    private WeakReference<Drawable> buttonBackgroundDrawableRef;
    private DrawableSpec containerBackgroundSpec = null;
    private WeakReference<Drawable> containerBackgroundDrawableRef;
    private DrawableSpec dialogBackgroundSpec = null;
    private WeakReference<Drawable> dialogBackgroundDrawableRef;
    private DrawableSpec slideErrorSpec = null;
    private WeakReference<Drawable> slideErrorDrawableRef;
    private DrawableSpec slideProgressSpec = null;
    private WeakReference<Drawable> slideProgressDrawableRef;
    private DrawableSpec slideKeySpec;
    private WeakReference<Drawable> slideKeyDrawableRef;
    private DrawableSpec slideSuccessSpec;
    private WeakReference<Drawable> slideSuccessDrawableRef;
    private DrawableSpec slideFailedSpec;
    private WeakReference<Drawable> slideFailedDrawableRef;

    /**
     * Dialog sizing is read only in base mode; in UI business mode the scale stays 1.0F and width
     * and height stay 0F.
     */
    private float dialogScale = 1.0F;
    private float dialogHeight;
    private float dialogWidth;

    /**
     * With a null config nothing is loaded: themeResId stays -1, so hasCustomTheme is false and
     * every getter returns the DefaultUiConfig value.
     */
    public ThemedUiConfig(Context context, UiConfigBase config) {
        baseConfig = config;
        if (baseConfig != null) {
            this.titleText = baseConfig.getTitleText();
            this.snackBarText = baseConfig.getSnackBarText();
            // Theme attributes are applied after the title and snack bar text are copied. In base
            // style, a yodaSnackBar attribute therefore overwrites the text from the config; if
            // that attribute is absent, the text from the config is kept.
            applyTheme(context, config.getStyleResId());
        }
    }

    /**
     * Cleared specs make their getters fall back to the DefaultUiConfig result once no cached
     * drawable is left; color, text and dialog size fields are left as they are.
     * UiConfigManager.reset calls this before dropping the instance.
     */
    public void release() {
        baseConfig = null;
        statusBackgroundSpec = null;
        statusBackgroundDrawableRef = null;
        buttonBackgroundSpec = null;
        buttonBackgroundDrawableRef = null;
        containerBackgroundSpec = null;
        containerBackgroundDrawableRef = null;
        dialogBackgroundSpec = null;
        slideErrorSpec = null;
        dialogBackgroundDrawableRef = null;
        slideProgressSpec = null;
        slideProgressDrawableRef = null;
    }

    /**
     * Loads attributes only when the id differs from the current one, so passing -1 to a fresh
     * object loads nothing and keeps base style; only one of the two attribute sets is read, and
     * fields that belong to the other set keep their initial unset values.
     */
    private void applyTheme(Context context, int themeResId) {
        if (themeResId != this.themeResId) {
            this.themeResId = themeResId;
            this.useBaseStyle = resolveUseBaseStyle(context, themeResId);
            if (useBaseStyle) {
                loadBaseAttributes(context, themeResId);
            } else {
                loadUiBusinessAttributes(context, themeResId);
            }
        }
    }

    /**
     * 是否使用base模式的样式
     *
     * 当前主题使用base配置可以通过查询UiBusiness相关配置项的颜色值来完成。
     * 如果能够获取到接入方设置的颜色值，那么就认为其使用uiBusiness配置，即useBaseStyle = false。
     *
     * @param context 用来获取颜色值的Context
     * @param themeResId 取值的目标主题资源
     * @return 是否使用base模式的样式
     */
    private boolean resolveUseBaseStyle(Context context, int themeResId) {
        // There is no theme to query, so base style is assumed without reading any attributes.
        if (themeResId == -1) {
            return true;
        }

        boolean result = true;
        TypedAttributes attributes = TypedAttributes.obtainStyledAttributes(context, null,
                R.styleable.YodaUIBusinessConfig,
                0, themeResId);
        // With -1 as the default, both a missing attribute and a color of opaque white
        // (0xFFFFFFFF, which is -1 as an int) leave the result true.
        int color = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_status_background_color, -1);
        if (color != -1) {
            result = false;
        }
        attributes.recycle();
        return result;
    }

    /**
     * Base mode reads the YodaBase attributes of the theme, then colorPrimary from the AppCompat
     * attributes of the same theme; any value the theme lacks keeps its unset marker.
     */
    private void loadBaseAttributes(Context context, int themeResId) {
        TypedAttributes attributes = TypedAttributes.obtainStyledAttributes(context, null,
                R.styleable.YodaBase,
                0, themeResId);
        // A missing color reads as -1, which the getters treat as unset and replace with the
        // default resource color.
        this.arrowColor = attributes.getColor(R.styleable.YodaBase_yodaToolbarNavigationIconColor, -1);
        this.cursorColor = attributes.getColor(R.styleable.YodaBase_yodaCursorColor, -1);

        // A missing title reads as null, so getDialogTitle falls back to the default, which is
        // also null.
        this.slideDialogTitle = attributes.getString(R.styleable.YodaBase_yodaSlideDialogTitle);
        String themedSnackBarText = attributes.getString(R.styleable.YodaBase_yodaSnackBar);
        if (themedSnackBarText != null) {
            this.snackBarText = themedSnackBarText;
        }

        // Each drawable attribute becomes a spec here; the drawable itself is built only when its
        // getter is first called.
        this.containerBackgroundSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaContainerBackgroundDrawable);

        this.dialogBackgroundSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaDialogBackgroundDrawable);
        this.slideErrorSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaDialogSlideErrorBackgroundDrawable);
        this.slideProgressSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaSlideProgressDrawable);
        this.slideKeySpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaSlideKeyDrawable);
        this.slideSuccessSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaSlideSuccessDrawable);
        this.slideFailedSpec = readDrawableSpec(attributes, R.styleable.YodaBase_yodaSlideFailedDrawable);
        // Unlike the colors, these are returned exactly as read: a missing scale gives 1.0F and a
        // missing width or height gives -2.0F, with no fallback to DefaultUiConfig.
        this.dialogScale = attributes.getFloat(R.styleable.YodaBase_yodaDialogScale, 1.0F);
        this.dialogWidth = attributes.getDimension(R.styleable.YodaBase_yodaDialogWidth, -2.0F);
        this.dialogHeight = attributes.getDimension(R.styleable.YodaBase_yodaDialogHeight, -2.0F);
        attributes.recycle();

        // The first attribute set is recycled before this second one is obtained for the same
        // theme id.
        attributes = TypedAttributes.obtainStyledAttributes(context, null, R.styleable.AppCompatTheme, 0, themeResId);
        this.primaryColor = attributes.getColor(R.styleable.AppCompatTheme_colorPrimary, -1);
        // In base mode the text color copies the primary color; if colorPrimary is absent, both
        // stay -1 and each getter falls back to its own default.
        this.textColor = this.primaryColor;
        attributes.recycle();
    }

    /**
     * UI business mode takes its colors from the YodaUIBusinessConfig attributes; the base-only
     * drawables, dialog title and dialog sizes are not read and keep their initial values.
     */
    private void loadUiBusinessAttributes(Context context, int themeResId) {
        TypedAttributes attributes = TypedAttributes.obtainStyledAttributes(context, null,
                R.styleable.YodaUIBusinessConfig,
                0, themeResId);
        this.arrowColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_status_backArrow_color, -1);
        this.titleColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_status_title_color, -1);
        // resolveUseBaseStyle already found this attribute set, so it is present here, but
        // readDrawableSpec still tries a resource id before reading the color.
        this.statusBackgroundSpec = readDrawableSpec(attributes, R.styleable.YodaUIBusinessConfig_yoda_status_background_color);

        this.frameColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_frame_color, -1);
        this.textColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_text_color, -1);
        this.buttonActiveColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_background_active_color, -1);
        this.buttonNormalColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_background_normal_color, -1);
        this.cursorColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_cursor_color, -1);
        // Example: with no cursor color but a normal button color of 0xFF00AA00, the cursor color
        // becomes 0xFF00AA00; if both are absent the value stays -1 and getCursorColor falls back.
        if (this.cursorColor == -1) {
            this.cursorColor = this.buttonNormalColor;
        }
        this.buttonBanColor = attributes.getColor(R.styleable.YodaUIBusinessConfig_yoda_background_ban_color, -1);

        buttonBackgroundSpec = readDrawableSpec(attributes, R.styleable.YodaUIBusinessConfig_yoda_button_background_drawable);
        attributes.recycle();

        // Here the primary color follows the text color, the reverse of base mode, so a theme
        // without yoda_text_color leaves both unset.
        this.primaryColor = this.textColor;
    }

    @Override
    public int getStyleResId() {
        // Without an applied theme, the DefaultUiConfig style, YodaThemeBase, is reported.
        return themeResId != -1 ? themeResId : super.getStyleResId();
    }

    @Override
    public boolean isUseBaseStyle() {
        return useBaseStyle;
    }

    @Override
    public boolean hasCustomTheme() {
        return themeResId != -1;
    }

    /**
     * The color getters share one pattern: -1 defers to DefaultUiConfig, which loads a resource
     * color and stores it in the same inherited field, so later calls return it directly. Example:
     * primaryColor is -1, so the first call stores yoda_colorPrimary and returns it.
     */
    @Override
    public int getPrimaryColor() {
        return primaryColor != -1 ? primaryColor : super.getPrimaryColor();
    }

    @Override
    public int getArrowColor() {
        return arrowColor != -1 ? arrowColor : super.getArrowColor();
    }

    @Override
    public int getTitleColor() {
        return titleColor != -1 ? titleColor : super.getTitleColor();
    }

    /**
     * The drawable getters share one pattern. While the weak reference still holds a drawable,
     * that cached drawable is returned. Otherwise a new drawable is built from the spec and
     * cached. If there is no spec, or the spec yields nothing, the DefaultUiConfig drawable is
     * returned. Callers share the cached instance while it lives.
     */
    @Override
    public Drawable getStatusBackgroundDrawable() {
        if (statusBackgroundDrawableRef != null && statusBackgroundDrawableRef.get() != null) {
            return statusBackgroundDrawableRef.get();
        }

        // Only UI business mode sets this spec; in base mode the DefaultUiConfig color drawable is
        // returned, which is a new object on each call.
        if (statusBackgroundSpec != null) {
            Drawable statusDrawable = createDrawable(statusBackgroundSpec);
            if (statusDrawable != null) {
                statusBackgroundDrawableRef = new WeakReference<>(statusDrawable);
                return statusDrawable;
            }
        }
        return super.getStatusBackgroundDrawable();
    }

    @Override
    public int getFrameColor() {
        return frameColor != -1 ? frameColor : super.getFrameColor();
    }

    /**
     * When unset, the result comes from DefaultUiConfig.getCursorColor, which returns the primary
     * color.
     */
    @Override
    public int getCursorColor() {
        return cursorColor != -1 ? cursorColor : super.getCursorColor();
    }

    @Override
    public int getTextColor() {
        return textColor != -1 ? textColor : super.getTextColor();
    }

    @Override
    public int getButtonActiveColor() {
        return buttonActiveColor != -1 ? buttonActiveColor : super.getButtonActiveColor();
    }

    @Override
    public int getButtonNormalColor() {
        return buttonNormalColor != -1 ? buttonNormalColor : super.getButtonNormalColor();
    }

    @Override
    public int getButtonBanColor() {
        return buttonBanColor != -1 ? buttonBanColor : super.getButtonBanColor();
    }

    @Override
    public Drawable getButtonBackgroundDrawable() {
        if (buttonBackgroundDrawableRef != null && buttonBackgroundDrawableRef.get() != null) {
            return buttonBackgroundDrawableRef.get();
        }
        // Only UI business mode sets this spec; otherwise the default, null, is returned.
        if (buttonBackgroundSpec != null) {
            Drawable buttonDrawable = createDrawable(buttonBackgroundSpec);
            if (buttonDrawable != null) {
                buttonBackgroundDrawableRef = new WeakReference<>(buttonDrawable);
                return buttonDrawable;
            }
        }
        return super.getButtonBackgroundDrawable();
    }

    @Override
    public Drawable getContainerBackgroundDrawable() {
        if (containerBackgroundDrawableRef != null && containerBackgroundDrawableRef.get() != null) {
            return containerBackgroundDrawableRef.get();
        }
        // This spec and the dialog and slide specs below are set only in base mode; in UI business
        // mode these getters return the DefaultUiConfig value, null.
        if (containerBackgroundSpec != null) {
            Drawable bgDrawable = createDrawable(containerBackgroundSpec);
            if (bgDrawable != null) {
                containerBackgroundDrawableRef = new WeakReference<>(bgDrawable);
                return bgDrawable;
            }
        }
        return super.getContainerBackgroundDrawable();
    }

    @Override
    public String getTitleText() {
        // The text is copied from the base config at construction; when that text was null, the
        // default empty string is returned.
        return titleText == null ? super.getTitleText() : titleText;
    }

    @Override
    public String getSnackBarText() {
        // Null falls back to the default, which is also null, so callers can receive null here.
        return snackBarText == null ? super.getSnackBarText() : snackBarText;
    }

    @Override
    public String getDialogTitle() {
        return slideDialogTitle == null ? super.getDialogTitle() : slideDialogTitle;
    }

    @Override
    public Drawable getDialogBackgroundDrawable() {
        if (dialogBackgroundDrawableRef != null && dialogBackgroundDrawableRef.get() != null) {
            return dialogBackgroundDrawableRef.get();
        }
        if (dialogBackgroundSpec != null) {
            Drawable dialogDrawable = createDrawable(dialogBackgroundSpec);
            if (dialogDrawable != null) {
                dialogBackgroundDrawableRef = new WeakReference<>(dialogDrawable);
                return dialogDrawable;
            }
        }
        return super.getDialogBackgroundDrawable();
    }

    @Override
    public Drawable getSlideErrorDrawable() {
        if (slideErrorDrawableRef != null && slideErrorDrawableRef.get() != null) {
            return slideErrorDrawableRef.get();
        }
        if (slideErrorSpec != null) {
            Drawable slideErrorDrawable = createDrawable(slideErrorSpec);
            if (slideErrorDrawable != null) {
                slideErrorDrawableRef = new WeakReference<>(slideErrorDrawable);
                return slideErrorDrawable;
            }
        }
        return super.getSlideErrorDrawable();
    }

    @Override
    public Drawable getSlideProgressDrawable() {
        if (slideProgressDrawableRef != null && slideProgressDrawableRef.get() != null) {
            return slideProgressDrawableRef.get();
        }
        if (slideProgressSpec != null) {
            Drawable slideProgressDrawable = createDrawable(slideProgressSpec);
            if (slideProgressDrawable != null) {
                slideProgressDrawableRef = new WeakReference<>(slideProgressDrawable);
                return slideProgressDrawable;
            }
        }
        return super.getSlideProgressDrawable();
    }

    @Override
    public Drawable getSlideKeyDrawable() {
        if (slideKeyDrawableRef != null && slideKeyDrawableRef.get() != null) {
            return slideKeyDrawableRef.get();
        }
        if (slideKeySpec != null) {
            Drawable slideKeyDrawable = createDrawable(slideKeySpec);
            if (slideKeyDrawable != null) {
                slideKeyDrawableRef = new WeakReference<>(slideKeyDrawable);
                return slideKeyDrawable;
            }
        }
        return super.getSlideKeyDrawable();
    }

    @Override
    public Drawable getSlideSuccessDrawable() {
        if (slideSuccessDrawableRef != null && slideSuccessDrawableRef.get() != null) {
            return slideSuccessDrawableRef.get();
        }
        if (slideSuccessSpec != null) {
            Drawable slideSuccessDrawable = createDrawable(slideSuccessSpec);
            if (slideSuccessDrawable != null) {
                slideSuccessDrawableRef = new WeakReference<>(slideSuccessDrawable);
                return slideSuccessDrawable;
            }
        }
        return super.getSlideFailedDrawable();
    }

    @Override
    public Drawable getSlideFailedDrawable() {
        if (slideFailedDrawableRef != null && slideFailedDrawableRef.get() != null) {
            return slideFailedDrawableRef.get();
        }
        if (slideFailedSpec != null) {
            Drawable slideFailedDrawable = createDrawable(slideFailedSpec);
            if (slideFailedDrawable != null) {
                slideFailedDrawableRef = new WeakReference<>(slideFailedDrawable);
                return slideFailedDrawable;
            }
        }
        return super.getSlideFailedDrawable();
    }

    @Override
    public float getDialogScale() {
        // Returned as stored, without the DefaultUiConfig fallback of 0; the value is 1.0F unless
        // a base theme sets a scale.
        return dialogScale;
    }

    @Override
    public float getDialogHeight() {
        // The value is 0F until a base theme is loaded; after that it is the theme dimension, or
        // -2.0F when the attribute is missing.
        return dialogHeight;
    }

    @Override
    public float getDialogWidth() {
        return dialogWidth;
    }

    // A drawable attribute is read as a resource id first, falling back to a color value
    private DrawableSpec readDrawableSpec(TypedAttributes attributes, int styleableResId) {
        DrawableSpec spec = new DrawableSpec();
        spec.resourceId = attributes.getResourceId(styleableResId, -1);
        if (spec.resourceId == -1) {
            // The color is read only when no resource id was found; when both are absent the spec
            // stays at -1 for both, createDrawable returns null and the getter falls back.
            spec.color = attributes.getColor(styleableResId, -1);
        }
        return spec;
    }

    private Drawable createDrawable(DrawableSpec spec) {
        if (spec != null) {
            Drawable drawable = null;
            // A resource id wins; if loading it yields null, the color is tried instead. Example:
            // a spec with resourceId -1 and color 0xFF336699 gives a ColorDrawable of that color.
            if (spec.resourceId != -1) {
                drawable = ResourceUtils.getDrawable(spec.resourceId);
            }
            // A color of -1 is skipped, so a spec holding opaque white produces no drawable.
            if (drawable == null && spec.color != -1) {
                try {
                    drawable =  new ColorDrawable(spec.color);
                } catch (Exception ignored) { }
            }
            return drawable != null ? drawable : null;
        }
        return null;
    }

    /**
     * Plain holder filled by readDrawableSpec; -1 in either field means that source is absent.
     */
    private static class DrawableSpec {
        int resourceId = -1;
        int color = -1;
    }

}
