// Stand-in for LabelsView (com.donkingliang.labels), not served here: a row of single-choice text labels.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Shows one TextView per label; tapping a label makes it the only selected one. */
public class LabelsView extends LinearLayout {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private List<?> mLabels;
    private OnLabelSelectChangeListener mSelectChangeListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mLabels = labels;
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFE8467C, 0xFF666666}));
            final int position = i;
            label.setOnClickListener(v -> {
                if (!v.isSelected()) setSelects(position);
            });
            addView(label);
        }
    }

    /** Single choice: the first given position becomes the only selected label. */
    public void setSelects(int... positions) {
        if (positions.length == 0 || positions[0] < 0 || positions[0] >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            if (i != positions[0] && getChildAt(i).isSelected()) setLabelSelect(i, false);
        }
        if (!getChildAt(positions[0]).isSelected()) setLabelSelect(positions[0], true);
    }

    private void setLabelSelect(int position, boolean isSelect) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(isSelect);
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), isSelect, position);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }
}
