/*
 * Draws a horizontal row of numbered steps whose count and titles come from a StepAdapter.
 * setAdapter registers a DataSetObserver on the new adapter and calls rebuildSteps. rebuildSteps
 * inflates one equal-width view per step and keeps a StepViewHolder for each in stepTags, in step
 * order. updateStepStates styles every holder against stepPosition. Steps before it are marked
 * completed, the step at it is current, and later steps are pending. stepPosition may be set
 * before or after the adapter, because updateStepStates does nothing until steps exist.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Step
 */
public class StepView extends LinearLayout {

    private StepAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Zero-based index of the current step; values outside 0..count-1 mark every step as completed
     * or every step as pending.
     */
    private int stepPosition;
    /**
     * Holders in the same order as the child views; null until setAdapter runs.
     */
    private ArrayList<StepViewHolder> stepTags;

    /**
     * One observer is reused across adapters, so it can be unregistered from the old adapter on
     * the next setAdapter call.
     */
    private AdapterDataObserver observer;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        setBackgroundColor(ContextCompat.getColor(getContext(), ThemeResources.getThemeColor()));

    }

    public void setStepPosition(int position) {
        this.stepPosition = position;
        updateStepStates();
    }

    public void setAdapter(StepAdapter adapter) {
        // Detaching from the previous adapter keeps its change notifications from rebuilding this
        // view.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        // A fresh list is created before rebuildSteps, because clearSteps calls clear() on it and
        // requires it to be non-null.
        stepTags = new ArrayList<>();
        if (adapter != null) {
            if (observer == null) {
                observer = new AdapterDataObserver();
            }
            adapter.registerObserver(observer);
        }
        rebuildSteps();
    }

    private void rebuildSteps() {
        clearSteps();

        if (adapter != null) {
            int stepCount = adapter.getCount();
            for (int i = 0; i < stepCount; i++) {
                View view = adapter.createView(inflater, this);
                StepViewHolder holder = new StepViewHolder(view);

                stepTags.add(holder);

                // Zero width with weight 1 splits the row's width evenly among the steps.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(view, params);
            }
            // Runs after all views are added, so the last-step check in updateStepStates sees the
            // final count.
            updateStepStates();
        }


    }

    private void clearSteps() {
        stepTags.clear();
        removeAllViews();
    }

    /**
     * Example with three steps and stepPosition 1: step 0 is selected and activated with an empty
     * circle, step 1 is selected and shows "2", and step 2 is neither and shows "3".
     */
    private void updateStepStates() {
        if (stepTags != null && stepTags.size() > 0 && adapter != null) {
            int stepCount = stepTags.size();
            for (int i = 0; i < stepCount; i++) {
                StepViewHolder holder = stepTags.get(i);
                if (i < stepPosition) {
                    holder.itemView.setSelected(true);
                    holder.itemView.setActivated(true);
                    holder.circleText.setText("");
                } else if (i > stepPosition) {
                    holder.itemView.setSelected(false);
                    holder.itemView.setActivated(false);
                    holder.circleText.setText(String.valueOf(i + 1));
                } else {
                    holder.itemView.setSelected(true);
                    holder.itemView.setActivated(false);
                    holder.circleText.setText(String.valueOf(i + 1));
                }
                holder.titleText.setText(adapter.getStepTitle(i));

                // The outer connector lines are hidden so the row begins and ends at a circle.
                if (i == 0) {
                    holder.leftLine.setVisibility(View.INVISIBLE);
                }
                if (i == stepCount - 1) {
                    holder.rightLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds all step views whenever the adapter's observable reports a change.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            rebuildSteps();
        }
    }

    /**
     * Returns the live list, not a copy, and null before setAdapter.
     */
    public List<StepViewHolder> getStepTags() {
        return stepTags;
    }

    public static abstract class StepAdapter {

        private final DataSetObservable observable = new DataSetObservable();

        abstract public int getCount();

        abstract public String getStepTitle(int index);

        /**
         * Does not attach to the container, because rebuildSteps adds each view with its own
         * weighted params. Any override must return a view containing the ids that StepViewHolder
         * looks up.
         */
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.biz_step_tag_item, container, false);
        }

        public void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public static class StepViewHolder {

        public View itemView;
        public LinearLayout centerPart;
        public TextView titleText;
        public View leftLine;
        public TextView circleText;
        public View rightLine;

        public StepViewHolder(View itemView) {
            this.itemView = itemView;
            centerPart = (LinearLayout) itemView.findViewById(R.id.center_part);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            leftLine = itemView.findViewById(R.id.left_line);
            circleText = (TextView) itemView.findViewById(R.id.circle_text);
            rightLine = itemView.findViewById(R.id.right_line);

            // The circle text color comes from ColorUtils.createColorStateList, given the
            // normal-step color twice and then the theme color; it changes as updateStepStates
            // switches selected and activated.
            ColorStateList circleTextColor = ColorUtils.createColorStateList(
                    ContextCompat.getColor(this.itemView.getContext(), R.color.biz_normal_step_bg),
                    ContextCompat.getColor(this.itemView.getContext(), R.color.biz_normal_step_bg),
                    ContextCompat.getColor(this.itemView.getContext(), ThemeResources.getThemeColor()));
            circleText.setTextColor(circleTextColor);
        }

    }
}
