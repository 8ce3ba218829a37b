package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.erp.staffsdk.R;

/**
 * The rank row: the picked rank's name (a tap opens the rank page) and a question mark that
 * explains ranks.
 */
public class StaffRank extends StaffBaseWidget {

    private final TextView textView;
    private final ImageView questionMarkIv;
    private RequireRule requireRule;
    /**
     * 0 until setRoleId is called.
     */
    private int roleId;
    /**
     * Null until setRoleName is called.
     */
    private String roleName;

    public StaffRank(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaffRank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = (TextView) findViewById(R.id.staff_rank_tv);
        questionMarkIv = (ImageView) findViewById(R.id.staff_rank_question_iv);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.staff_widget_rank;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getQuestionMarkIv() {
        return questionMarkIv;
    }

    public void setQuestionMarkClickListener(OnClickListener listener) {
        questionMarkIv.setOnClickListener(listener);
    }

    public void setRequireRule(RequireRule requireRule) {
        this.requireRule = requireRule;
    }

    /** Whether the rank meets the rule; a row without a rule always does. */
    public boolean checkRequireRule() {
        return requireRule == null || requireRule.check(roleName, roleId);
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
        // Each setter notifies on its own, so setting id and name gives two notifications.
        notifyChange();
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
        // Only the name is shown; the id is held for the rule and for callers.
        textView.setText(roleName);
        notifyChange();
    }

    /**
     * The rule the picked rank must meet (0 = no rank); it tells the user itself what is wrong.
     */
    public interface RequireRule {
        boolean check(String roleName, int roleId);
    }
}
