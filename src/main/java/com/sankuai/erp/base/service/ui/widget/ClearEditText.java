/*
 * Extends an edit text with a clear icon at its right end. The icon appears only while the field
 * has focus and holds text, and tapping it empties the field. The widget registers itself as its
 * own touch, focus and text listener. The public setters for touch and focus listeners only store
 * the caller's listener, which onTouch and onFocusChange call after handling the icon.
 * clearIconVisible tracks whether the icon is shown, and it is applied by swapping the right
 * compound drawable. touchingClearIcon ties an ACTION_DOWN on the icon to the ACTION_UP that
 * clears the text.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wrapped and mutated right-hand drawable, sized to the text size; it is kept here even while
     * it is hidden.
     */
    private Drawable clearIcon;
    private boolean clearIconVisible;
    /**
     * Set by an ACTION_DOWN inside the icon area and reset on ACTION_UP or ACTION_CANCEL.
     */
    private boolean touchingClearIcon;
    /**
     * Caller's listeners, stored by the overridden setters and invoked after the icon handling;
     * either may be null.
     */
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3f0c34d5d1a241d140c549012bd9dea8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3f0c34d5d1a241d140c549012bd9dea8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // A redirected constructor returns before initView, so no icon or listeners are set
            // up.
            return;
        }
        initView(attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a8eb1a9cf607efa194331b9ee165fb27", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a8eb1a9cf607efa194331b9ee165fb27", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "62830e6e03aff5bb437abce0694552e5", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "62830e6e03aff5bb437abce0694552e5", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        initClearIcon(attrs);
        // super is used because the overrides below only store a listener. This way the widget
        // itself stays registered and forwards events to the stored listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void initClearIcon(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "78a096154cec0e195f514e4123ae4bb2", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "78a096154cec0e195f514e4123ae4bb2", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Compound drawables come as left, top, right, bottom, so index 2 is a right drawable from
        // the layout; if present, it is used as the icon.
        Drawable clearDrawable = drawables[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.service_ic_clear);
        } else {
            // The layout's right drawable is removed so the icon stays hidden until
            // setClearIconVisible shows it.
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        }
        clearIcon = DrawableCompat.wrap(clearDrawable);
        // mutate keeps the tint below from being shared with other drawables loaded from the same
        // resource.
        clearIcon.mutate();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Service_ClearEditText);
            int clearIconColor = typedArray.getColor(R.styleable.Service_ClearEditText_clearIconColor, -1);
            typedArray.recycle();
            // -1 is the default passed above and means no tint. A color whose int value is -1
            // (opaque white) reads the same way and also leaves the icon untinted.
            if (clearIconColor != -1) {
                DrawableCompat.setTint(clearIcon, clearIconColor);
            }
        }
        // The icon is a square as wide as the text size, for example 40 px for a 40 px text size.
        // setCompoundDrawables uses these bounds, not the intrinsic size.
        clearIcon.setBounds(
                0, 0,
                (int) getTextSize(),
                (int) getTextSize()
        );
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        // Not passed to super: the widget stays the registered listener and calls this one from
        // onFocusChange.
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "117a9ca4da6764d51f5fe5d63433ec08", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "117a9ca4da6764d51f5fe5d63433ec08", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (hasFocus) {
            // On gaining focus, the icon shows only for non-empty text; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "a15256a29e44d8f90751eeab3fe22203", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "a15256a29e44d8f90751eeab3fe22203", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        // While the icon is hidden, every event goes straight to the caller's listener.
        if (clearIconVisible) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInClearIconArea(event)) {
                        touchingClearIcon = true;
                        // Consuming the down event keeps the gesture from reaching the text
                        // field's own touch handling.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Text is cleared only if the finger both went down and came up inside the
                    // area. setError(null) also drops any error shown on the field.
                    if (touchingClearIcon && isInClearIconArea(event)) {
                        setError(null);
                        setText("");
                    }
                    touchingClearIcon = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchingClearIcon = false;
                    break;
                default:
                    // Moves during an icon tap are consumed so the text field does not react to
                    // them.
                    if (touchingClearIcon) {
                        return true;
                    }
                    break;
            }
        }
        // Returns false when no caller listener is set, which lets the default touch handling run.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    private boolean isInClearIconArea(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "d9399d9fec0d7d76c978e11ecfb118fe", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "d9399d9fec0d7d76c978e11ecfb118fe", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The horizontal band is the icon width plus 10%, plus the total right padding, which
        // includes the visible icon itself. For example, a 40 px icon with getTotalPaddingRight of
        // 60 gives (int)(44 + 60) = 104. On a 500 px wide view that makes minX = 396 and maxX =
        // 500.
        int clearIconHorizontalAreaWidth = (int) (clearIcon.getBounds().width() * 1.1 + getTotalPaddingRight());
        int minX = getWidth() - clearIconHorizontalAreaWidth;
        int maxX = minX + clearIconHorizontalAreaWidth;
        // The vertical band is 20% taller than the icon and centred: 48 px on a 100 px high view
        // gives minY = 26 and maxY = 74. All four bounds are exclusive.
        int clearIconVerticalAreaHeight = (int) (clearIcon.getBounds().height() * 1.2);
        int minY = (getHeight() - clearIconVerticalAreaHeight) / 2;
        int maxY = minY + clearIconVerticalAreaHeight;
        return x > minX && x < maxX && y > minY && y < maxY;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "45f931ede9bb068e5bf9427120cbc6a9", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "45f931ede9bb068e5bf9427120cbc6a9", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only a focused field updates the icon, so setText while unfocused leaves it hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setClearIconVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "47aaf841956ddf3c2f172972175d9117", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "47aaf841956ddf3c2f172972175d9117", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Skipping unchanged states avoids resetting the compound drawables on every keystroke.
        if (clearIconVisible == visible) {
            return;
        }
        clearIconVisible = visible;
        // Only the right slot is replaced; the other three drawables are read back and kept.
        Drawable clearDrawable = visible ? clearIcon : null;
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                clearDrawable,
                compoundDrawables[3]
        );
    }

}
