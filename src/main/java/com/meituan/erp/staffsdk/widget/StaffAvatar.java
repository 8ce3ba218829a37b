/*
 * A compound widget that shows either a text label or an image loaded from a URL; setAvatarUrl
 * switches between the two, and a styled attribute gives the starting text.
 */
package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.erp.staffsdk.R;
import com.squareup.picasso.Picasso;

public class StaffAvatar extends StaffBaseWidget {

    private TextView textView;
    private ImageView imageView;

    private String avatarUrl;

    public StaffAvatar(Context context) {
        this(context, null);
    }

    public StaffAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaffAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaffAvatar);
        CharSequence avatarText = a.getText(R.styleable.StaffAvatar_staff_avatar_text);
        // The TypedArray is recycled as soon as its one attribute has been read.
        a.recycle();

        textView = (TextView) findViewById(R.id.staff_text_tv);
        if (!TextUtils.isEmpty(avatarText)) {
            // append adds to any text the layout already holds instead of replacing it; a missing
            // or empty attribute leaves the text as it is.
            textView.append(avatarText);
        }

        imageView = (ImageView) findViewById(R.id.staff_image_iv);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.staff_widget_text_image_and_arrow;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setContentText(String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;

        // A null or empty URL, or a missing image view, falls back to showing the text.
        if (imageView != null && !TextUtils.isEmpty(this.avatarUrl)) {

            // Picasso loads the image in the background, so it can appear after the visibility
            // swap below.
            Picasso.with(getContext())
                    .load(this.avatarUrl)
                    .into(imageView);

            // Only one of text and image is visible at a time.
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            if (imageView != null) {
                imageView.setVisibility(GONE);
            }
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

}
