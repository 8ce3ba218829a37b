/*
 * Defines the full set of UI settings the verification screens read, on top of UiConfigBase,
 * together with a default implementation. DefaultUiConfig loads each color lazily from the
 * library's color resources. It caches the color in a protected field where -1 means not yet
 * loaded. ThemedUiConfig writes theme values into the same fields and calls these methods as its
 * fallback. The default texts, most drawables and dialog sizes are fixed values, mostly null or 0.
 */
package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ResourceUtils;

public interface UiConfig extends UiConfigBase {

    String getDialogTitle();

    /**
     * Tells whether the YodaBase attribute set or the UI business set applies; the default
     * implementation always answers base.
     */
    boolean isUseBaseStyle();

    boolean hasCustomTheme();

    int getPrimaryColor();

    int getArrowColor();

    int getTitleColor();

    Drawable getStatusBackgroundDrawable();

    int getFrameColor();

    int getCursorColor();

    int getTextColor();

    int getButtonActiveColor();

    int getButtonNormalColor();

    int getButtonBanColor();

    Drawable getButtonBackgroundDrawable();

    Drawable getContainerBackgroundDrawable();

    Drawable getDialogBackgroundDrawable();

    Drawable getSlideErrorDrawable();

    Drawable getSlideProgressDrawable();

    Drawable getSlideKeyDrawable();

    Drawable getSlideSuccessDrawable();

    Drawable getSlideFailedDrawable();

    /*
    Dialog 相关配置
     */
    float getDialogScale();

    float getDialogHeight();

    float getDialogWidth();

    class DefaultUiConfig implements UiConfig {

        /**
         * ThemedUiConfig shares these fields and fills them from a theme. -1 marks a color as
         * unset, so a resource color of opaque white, which is also -1 as an int, is loaded again
         * on each call.
         */
        protected int primaryColor = -1;
        protected int arrowColor = -1;
        protected int titleColor = -1;
        protected int frameColor = -1;
        protected int cursorColor = -1;
        protected int textColor = -1;
        protected int buttonActiveColor = -1;
        protected int buttonNormalColor = -1;
        protected int buttonBanColor = -1;

        @Override
        public int getStyleResId() {
            // This style is reported when no custom theme is applied.
            return R.style.YodaThemeBase;
        }

        @Override
        public int getPrimaryColor() {
            if (primaryColor != -1) {
                return primaryColor;
            }
            // The assignment both caches the loaded color and returns it.
            return primaryColor = ResourceUtils.getColor(R.color.yoda_colorPrimary);
        }

        @Override
        public int getArrowColor() {
            if (arrowColor != -1) {
                return arrowColor;
            }
            return arrowColor = ResourceUtils.getColor(R.color.yoda_default_status_arrow_color);
        }

        @Override
        public int getTitleColor() {
            if (titleColor != -1) {
                return titleColor;
            }
            return titleColor = ResourceUtils.getColor(R.color.yoda_default_status_title_color);
        }

        @Override
        public Drawable getStatusBackgroundDrawable() {
            // This drawable is not cached: each call builds a new ColorDrawable from the default
            // status background color.
            return new ColorDrawable(ResourceUtils.getColor(R.color.yoda_default_status_background_color));
        }

        @Override
        public int getFrameColor() {
            if (frameColor != -1) {
                return frameColor;
            }
            return frameColor = ResourceUtils.getColor(R.color.yoda_default_frame_color);
        }

        @Override
        public int getCursorColor() {
            // Reads and caches through the primaryColor field rather than cursorColor, so the
            // default cursor color is the primary color.
            if (primaryColor != -1) {
                return primaryColor;
            }
            return primaryColor = ResourceUtils.getColor(R.color.yoda_colorPrimary);
        }

        @Override
        public int getTextColor() {
            if (textColor != -1) {
                return textColor;
            }
            return textColor = ResourceUtils.getColor(R.color.yoda_default_text_color);
        }

        @Override
        public int getButtonActiveColor() {
            if (buttonActiveColor != -1) {
                return buttonActiveColor;
            }
            return buttonActiveColor = ResourceUtils.getColor(R.color.yoda_default_btn_background_active_color);
        }

        @Override
        public int getButtonNormalColor() {
            if (buttonNormalColor != -1) {
                return buttonNormalColor;
            }
            return buttonNormalColor = ResourceUtils.getColor(R.color.yoda_default_btn_background_normal_color);
        }

        @Override
        public int getButtonBanColor() {
            if (buttonBanColor != -1) {
                return buttonBanColor;
            }
            return buttonBanColor = ResourceUtils.getColor(R.color.yoda_default_btn_background_ban_color);
        }

        @Override
        public String getDialogTitle() {
            // Null means there is no default dialog title, and the snack bar text below defaults
            // to null too, while the title text defaults to an empty string.
            return null;
        }

        @Override
        public boolean isUseBaseStyle() {
            return true;
        }

        @Override
        public String getTitleText() {
            return "";
        }

        @Override
        public String getSnackBarText() {
            return null;
        }

        @Override
        public boolean hasCustomTheme() {
            return false;
        }

        /**
         * Every drawable default except the status background is null, so callers must handle a
         * missing drawable.
         */
        @Override
        public Drawable getButtonBackgroundDrawable() {
            return null;
        }

        @Override
        public Drawable getContainerBackgroundDrawable() {
            return null;
        }

        @Override
        public Drawable getDialogBackgroundDrawable() {
            return null;
        }

        @Override
        public Drawable getSlideErrorDrawable() {
            return null;
        }

        @Override
        public Drawable getSlideProgressDrawable() {
            return null;
        }

        @Override
        public Drawable getSlideKeyDrawable() {
            return null;
        }

        @Override
        public Drawable getSlideSuccessDrawable() {
            return null;
        }

        @Override
        public Drawable getSlideFailedDrawable() {
            return null;
        }

        /**
         * The dialog sizes default to 0; ThemedUiConfig returns its own fields and never falls
         * back to these.
         */
        @Override
        public float getDialogScale() {
            return 0;
        }

        @Override
        public float getDialogHeight() {
            return 0;
        }

        @Override
        public float getDialogWidth() {
            return 0;
        }
    }
}
