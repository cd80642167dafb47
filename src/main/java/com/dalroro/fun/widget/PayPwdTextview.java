/*
 * Shows a six-digit payment password as six masked cells in a horizontal row, with 1px dividers
 * between them. The cells cannot be focused or typed into. The caller pushes characters in with
 * setText, which fills the leftmost empty cell, and removes them with deleteText, which clears the
 * rightmost filled cell. Both report the result through OnAddTextChangedListener, which must be
 * registered before the first of these calls. getText joins the cells in order.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;

import java.util.ArrayList;
import java.util.List;

public class PayPwdTextview extends LinearLayout {
    Context context;
    /**
     * Sets the number of cells, and with it the number of dividers (one fewer).
     */
    private final int maxLength = 6;  //最大输入
    /**
     * Holds only the digit cells, never the dividers, so list index i is digit position i.
     */
    private List list;
    private OnAddTextChangedListener addTextChangedListener;


    public PayPwdTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cells are built once, at construction.
        createEditView();
    }

    /**
     * 初始化数据
     */
    public void createEditView() {
        list = new ArrayList();
        //设置背景
        this.setBackgroundResource(R.drawable.bg_paypassword);
        this.setOrientation(LinearLayout.HORIZONTAL);
        //前后padding
        int pad = getResources().getDimensionPixelOffset(R.dimen.dimen_40px);
        //上下padding
        int vpad = getResources().getDimensionPixelOffset(R.dimen.dimen_30px);
        // One shared filter limits every cell to a single character, whether it comes from input
        // or setText.
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};

        for (int i = 0; i < maxLength; i++) {
            TextView et = new TextView(context);
            // Zero width with weight 1 splits the row evenly among the cells.
            LayoutParams params = new LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1);
            et.setLayoutParams(params);
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelOffset(R.dimen.dimen_34px));
            et.setTag(i);
            et.setFilters(filters);
            et.setPadding(pad, vpad, pad, vpad);
            et.setTextColor(Color.BLACK);
            et.setBackgroundResource(getResources().getColor(
                    android.R.color.transparent));
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Each digit is drawn masked rather than shown.
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            et.setGravity(Gravity.CENTER);
            // With focus and clicks disabled, no keyboard opens; content arrives only through
            // setText.
            et.setFocusable(false);
            et.setClickable(false);
            et.setLongClickable(false);
            //添加输入框
            addView(et);
            //添加分割线
            if (i != maxLength - 1) {
                TextView v = new TextView(context);
                LayoutParams dividerParams = new LayoutParams(1,
                        LayoutParams.MATCH_PARENT);
                dividerParams.topMargin = 1;
                dividerParams.bottomMargin = 1;
                v.setLayoutParams(dividerParams);
                v.setBackgroundResource(R.color.black);
                addView(v);

            }
            list.add(et);
        }
    }

    public interface OnAddTextChangedListener {
        /**
         * Receives the full text, the character just added ("" on delete or when full), and a
         * position.
         */
        void onTextChange(String currentText, String addText, int length);
    }

    /**
     * 删除文字
     */
    public void deleteText() {
        String text = "";
        int j = list.size() - 1;
        // 被删除的位置，没有可删除的文字时为0
        int index = 0;
        // Scans from the end. With "123" entered, cell 2 is cleared, index is 2 and the text
        // becomes "12".
        for (int i = j; i >= 0; i--) {
            TextView tv = (TextView) list.get(i);
            String showText = tv.getText().toString();
            if (!StringUtils.isEmpty(showText)) {
                tv.setText("");
                index = i;
                break;
            }
        }
        text = getText();
        addTextChangedListener.onTextChange(text, "", index);
    }


    /**
     * 得到文字
     */
    public String getText() {
        if (!StringUtils.isEmptyList(list)) {
            StringBuilder builder = new StringBuilder();
            for (Object o : list) {
                TextView t = (TextView) o;
                builder.append(t.getText().toString());
            }
            return builder.toString();
        }
        return "";
    }

    public void setAddTextChangedListener(
            OnAddTextChangedListener addTextChangedListener) {
        this.addTextChangedListener = addTextChangedListener;
    }

    /**
     * 添加字符串
     *
     * @param add
     */
    public void setText(String add) {
        StringBuilder builder = new StringBuilder();
        // Stays 5 only when every cell is full, and is then reported as 6.
        int index = 5;//默认最后一条角标
        boolean added = false;
        // The builder collects the filled cells before the first empty one, plus the new
        // character. With "12" entered, adding "3" fills cell 2 and reports "123" and 3.
        for (int i = 0; i < list.size(); i++) {
            TextView tv = (TextView) list.get(i);
            String showText = tv.getText().toString();
            if (StringUtils.isEmpty(showText)) {
                index = i;
                added = true;
                tv.setText(add);
                builder.append(add);
                break;
            }
            builder.append(tv.getText().toString());
        }
        // 已输满时不再添加
        if (!added) {
            // When all six are full, nothing changes, and the listener gets the existing six
            // digits with an empty addition.
            add = "";
        }
        // index + 1 is the digit count after the insertion.
        addTextChangedListener.onTextChange(builder.toString(), add, index + 1);
    }
}
