package com.sankuai.erp.base.service.ui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 基类 RelativeLayout上的封装
 *
 */
public abstract class BaseRlCustomCompositeView extends RelativeLayout {
    
    /**
     * 父类作为RelativeLayout的构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public BaseRlCustomCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 父类作为RelativeLayout的构造函数
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public BaseRlCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before initViews so subclasses can look up child views; this runs
        // inside the super constructor chain, so subclass field initializers have not run yet when
        // these hooks are called.
        View.inflate(context, getLayoutId(), this);
        initViews();
        initListeners();
        initContext(context);
        // Attributes are parsed after views, listeners and context are set up, so applyAttribute
        // can write straight into child views; initData runs last and sees the applied values.
        parseAttributes(context, attrs);
        initData();
    }
    
    /**
     * 解析自定义属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        // With the default empty array no index is returned, so applyAttribute is never called
        // unless a subclass overrides getAttrs.
        TypedArray a = context.obtainStyledAttributes(attrs, getAttrs());
        int num = a.getIndexCount();
        for (int i = 0; i < num; i++) {
            int attr = a.getIndex(i);
            applyAttribute(attr, a);
        }
        // The TypedArray must be recycled once all attributes have been read.
        a.recycle();
    }
    
    /**
     * 返回自定义属性数组
     *
     * @return 自定义属性数组，不为空
     */
    public int[] getAttrs() {
        // Must not return null; override together with applyAttribute to receive custom
        // attributes.
        return new int[]{};
    }
    
    /**
     * 控件获取layoutId
     *
     * @return 控件对应布局的layoutId
     */
    public abstract int getLayoutId();
    
    /**
     * 绑定控件
     */
    public abstract void initViews();
    
    /**
     * View事件功能绑定
     */
    public abstract void initListeners();
    
    /**
     * 控件数据绑定
     */
    public abstract void initData();
    
    /**
     * 通过自定义属性获得值
     *
     * @param attr 自定义属性值
     * @param a    array
     */
    public void applyAttribute(int attr, TypedArray a) {
    }
    
    /**
     * initContext
     *
     * @param paramContext paramContext
     */
    public void initContext(Context paramContext) {
    }
}
