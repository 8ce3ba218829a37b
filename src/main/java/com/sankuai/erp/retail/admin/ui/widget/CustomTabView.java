/*
 * A tab with an icon above a text label, built as a vertical, centered LinearLayout that inflates
 * retail_custom_tab_view into itself. Each constructor first inflates the children through
 * initView and then, when it has attributes, applies the Retail_CustomTab values through
 * initAttributes. The order matters because initAttributes looks up tab_text and tab_icon, which
 * exist only after inflation. The public setters change the same two children later, and a touch
 * listener dims both while the tab is pressed. Each constructor and method can be taken over by a
 * PatchProxy redirect, which then skips the local body.
 */
package com.sankuai.erp.retail.admin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.R;

public class CustomTabView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;

    public CustomTabView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "75dff089792adfe92946968ffd88e9b8", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "75dff089792adfe92946968ffd88e9b8", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Without an attribute set the tab keeps whatever the inflated layout defines for its text
        // and icon.
        initView();
    }

    public CustomTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "f2bab6da7363c3cd58fd1e1375390ff1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "f2bab6da7363c3cd58fd1e1375390ff1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView();
        initAttributes(context, attributeSet);
    }

    public CustomTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "4d065c49d4fe45e8e3680348a8831285", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "4d065c49d4fe45e8e3680348a8831285", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView();
        // i is passed only to the superclass; initAttributes reads attributeSet without it, so
        // style defaults from i are not used for the tab attributes.
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "e791a062f869a9a76b10d9bf0595130c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "e791a062f869a9a76b10d9bf0595130c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.Retail_CustomTab);
        // The defaults are raw pixels, because getDimension returns its default unchanged: the
        // text is 10px and the top margin 3px when these attributes are absent.
        float textSize = attrs.getDimension(R.styleable.Retail_CustomTab_tab_textSize, 10.0f);
        // Reads a resource id rather than a color, so a color-state-list resource can give pressed
        // or selected colors through getColorStateList below.
        int textColorRes = attrs.getResourceId(R.styleable.Retail_CustomTab_tab_textColor, R.color.black);
        // Null when tab_text is unset, which shows an empty label.
        String text = attrs.getString(R.styleable.Retail_CustomTab_tab_text);
        float textMarginTop = attrs.getDimension(R.styleable.Retail_CustomTab_tab_textMarginTop, 3.0f);
        // 0 when tab_icon is unset, and setImageResource(0) then leaves the icon without an image.
        int iconRes = attrs.getResourceId(R.styleable.Retail_CustomTab_tab_icon, 0);
        // The values are already copied out, so the array can be recycled before the views are
        // updated.
        attrs.recycle();
        TextView textView = (TextView) findViewById(R.id.tab_text);
        textView.setText(text);
        // Pixel units, since getDimension already returns pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(ContextCompat.getColorStateList(getContext(), textColorRes));
        // The top margin is applied as top padding on the label, and its other paddings are set to
        // zero.
        textView.setPadding(0, (int) textMarginTop, 0, 0);
        ((ImageView) findViewById(R.id.tab_icon)).setImageResource(iconRes);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2eef8e052c9ffac77c692b2fb88391e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2eef8e052c9ffac77c692b2fb88391e1", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated views directly under this LinearLayout, so
        // findViewById on this view reaches tab_text and tab_icon.
        LayoutInflater.from(getContext()).inflate(R.layout.retail_custom_tab_view, this, true);
        // Dims text and icon while pressed, restores them on release or cancel.
        setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, patchRedirect, false, "bba0e7b0c61871b6a40ff6f619be684f", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, patchRedirect, false, "bba0e7b0c61871b6a40ff6f619be684f", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        CustomTabView.this.findViewById(R.id.tab_text).setAlpha(0.5f);
                        CustomTabView.this.findViewById(R.id.tab_icon).setAlpha(0.5f);
                        CustomTabView.this.invalidate();
                        // Returning false leaves the event unconsumed, so the view's own touch
                        // handling, such as a click listener, still runs.
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CustomTabView.this.findViewById(R.id.tab_icon).setAlpha(1.0f);
                        CustomTabView.this.findViewById(R.id.tab_text).setAlpha(1.0f);
                        CustomTabView.this.invalidate();
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Takes pixels and applies them as top padding on the label, with the other sides reset to
     * zero, just as the tab_textMarginTop attribute does.
     */
    public void setTextMarginTop(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "1bbc6027c769bb97f7e7f91591b7344c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "1bbc6027c769bb97f7e7f91591b7344c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            findViewById(R.id.tab_text).setPadding(0, i, 0, 0);
        }
    }

    public void setText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "745e7b6fc950b80d5c42dda06e3f4bda", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "745e7b6fc950b80d5c42dda06e3f4bda", new Class[]{String.class}, Void.TYPE);
        } else {
            ((TextView) findViewById(R.id.tab_text)).setText(str);
        }
    }

    /**
     * Takes the size in pixels, not the sp units that TextView.setTextSize(float) would use.
     */
    public void setTextSize(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, "70d16b39571486156f46d1410a9389ec", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, "70d16b39571486156f46d1410a9389ec", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            ((TextView) findViewById(R.id.tab_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        }
    }

    /**
     * Takes a color value, not a resource id as the attribute does. It replaces any color state
     * list, so pressed or selected colors no longer apply.
     */
    public void setTextColor(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "b16a1bc4159d212a210d62bc048f13e5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "b16a1bc4159d212a210d62bc048f13e5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ((TextView) findViewById(R.id.tab_text)).setTextColor(i);
        }
    }

    /**
     * Takes a drawable resource id; 0 clears the icon.
     */
    public void setIconRes(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "650ed01549cf1c08e1711c674066484b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "650ed01549cf1c08e1711c674066484b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ((ImageView) findViewById(R.id.tab_icon)).setImageResource(i);
        }
    }
}
