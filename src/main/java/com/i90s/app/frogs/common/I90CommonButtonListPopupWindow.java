/*
 * Bottom popup that shows a caller-built column of buttons. The constructor checks that the list
 * is non-empty and that ids are unique, inflates one row per CommonPopupButtonItem in list order,
 * styles each row from its item and stores the item on the button under R.id.tag_button_metadata.
 * A tap closes the window and, when the tapped view carries that tag and a listener, calls the
 * item's OnButtonClickListener with the item. show places the window at the bottom centre of the
 * anchor view.
 */
package com.i90s.app.frogs.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLDebug;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个通用的按钮列表弹框
 */

public class I90CommonButtonListPopupWindow implements View.OnClickListener {
    private CommonCustomPopupWindow mContentPopupWindow;
    /**
     * Keyed by button id in insertion order and filled once in the constructor.
     */
    private Map<Integer, CommonPopupButtonItem> mButtons;

    /**
     * 按钮列表弹框一个按钮的属性
     */
    public static class CommonPopupButtonItem {
        private int id;
        private String name;
        /**
         * These defaults apply unless a setter changes them. A textColor or textSize of 0 leaves
         * the layout's own value in place when the rows are built.
         */
        private int textColor = 0xff007aff;
        private int textSize = 18;
        private boolean fakeBoldText = true;
        private OnButtonClickListener clickListener;
        private LinearLayout.LayoutParams layoutParams;

        /**
         * 创建按钮弹框条目属性对象
         * @param id 当前条目id，一次按钮列表中item的id不得重复
         * @param name 当前条目name
         * @param clickListener 当前条目被点击时触发的方法
         */
        public CommonPopupButtonItem(int id, String name, OnButtonClickListener clickListener) {
            this.id = id;
            this.name = name;
            this.clickListener = clickListener;
        }

        /**
         * Leaves id at 0, so two items made this way in one list clash in the duplicate check
         * unless setId gives them different ids.
         */
        public CommonPopupButtonItem(String name, int textColor, boolean fakeBoldText) {
            this.name = name;
            this.textColor = textColor;
            this.fakeBoldText = fakeBoldText;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setClickListener(OnButtonClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public OnButtonClickListener getClickListener() {
            return clickListener;
        }

        public LinearLayout.LayoutParams getLayoutParams() {
            return layoutParams;
        }

        public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public boolean isFakeBoldText() {
            return fakeBoldText;
        }

        public void setFakeBoldText(boolean fakeBoldText) {
            this.fakeBoldText = fakeBoldText;
        }
    }

    /**
     * 按钮被点击时的回调
     */
    public interface OnButtonClickListener {
        void onClick(View view, CommonPopupButtonItem buttonItem);
    }

    /**
     * 创建通用的按钮列表展示弹框
     * @param context 展示之前的activity
     * @param buttonList 按钮列表，可以按照需要自动拿来进行定制
     */
    public I90CommonButtonListPopupWindow(Context context, List<CommonPopupButtonItem> buttonList) {
        // The loops below call buttonList.size() and iterate the list, so the list must be
        // non-null; the assert also requires it to be non-empty.
        VLDebug.Assert(buttonList != null && buttonList.isEmpty() == false);

        Map<Integer, CommonPopupButtonItem> buttons = new LinkedHashMap<>(buttonList.size());
        for (CommonPopupButtonItem buttonItem : buttonList) {
            // A duplicate id aborts construction before any view is inflated; for example, ids 1,
            // 2, 1 throw on the third item.
            if (buttons.containsKey(buttonItem.getId()))
                throw new IllegalStateException("按钮ID不得重复");
            buttons.put(buttonItem.getId(), buttonItem);
        }

        mButtons = buttons;

        mContentPopupWindow = new CommonCustomPopupWindow(context, R.layout.group_common_buttonlist_popupwindow, R.id.main_button_list_lay,
                R.style.PopupAnimation, new ColorDrawable(0x80000000), this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout buttonListLay = mContentPopupWindow.mMenuView.findViewById(R.id.buttonListLl);
        LinearLayout buttonGroup;
        Button button;
        int i = 0;
        for (CommonPopupButtonItem buttonItem : buttonList) {
            // Inflated without a parent. addView below therefore gives each row the LinearLayout's
            // default params unless the item sets its own.
            buttonGroup = (LinearLayout) inflater.inflate(R.layout.group_common_buttonlist_item, null);
            button = buttonGroup.findViewById(R.id.buttonItem);
            if (buttonItem.getName() != null)
                button.setText(buttonItem.getName());

            if (buttonItem.getTextColor() != 0) {
                button.setTextColor(buttonItem.getTextColor());
            }

            if (buttonItem.getTextSize() != 0) {
                // setTextSize(int) widens to TextView.setTextSize(float), which uses sp units, so
                // the default of 18 means 18sp.
                button.setTextSize(buttonItem.getTextSize());
            }

            button.getPaint().setFakeBoldText(buttonItem.isFakeBoldText());

            // The item is stored on the button itself so that onClick can read back which item was
            // tapped.
            button.setTag(R.id.tag_button_metadata, buttonItem);
            if (buttonItem.getLayoutParams() != null)
                buttonListLay.addView(buttonGroup, buttonItem.getLayoutParams());
            else
                buttonListLay.addView(buttonGroup);
            // 最后一个按钮不显示分割线
            if (i == buttonList.size() -1) {
                // For three items this runs only at i == 2, which hides the divider of the bottom
                // row.
                View view = buttonGroup.findViewById(R.id.buttonSplit);
                view.setVisibility(View.GONE);
            }
            i ++;
        }
        // Called after every row has been added, so whatever it wires up under mMenuView includes
        // the new buttons.
        mContentPopupWindow.setChildsEnableClick(mContentPopupWindow.mMenuView, this);

        // 魅族专用
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            mContentPopupWindow.mMenuView.findViewById(R.id.empty_view_get_photo).setVisibility(View.VISIBLE);
        }
        mContentPopupWindow.mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mContentPopupWindow.dismiss();
                    }
                }
                // Returning false lets the back key keep propagating after the dismiss.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

        if (mContentPopupWindow != null) {
            mContentPopupWindow.dismiss();
        }

        // Views without the metadata tag return null here, so taps elsewhere in the layout only
        // close the window.
        CommonPopupButtonItem metadata = (CommonPopupButtonItem) view.getTag(R.id.tag_button_metadata);
        if (metadata != null && metadata.getClickListener() != null) {
            metadata.getClickListener().onClick(view, metadata);
        }

    }

    /**
     * 展示当前按钮列表弹框
     * @param view 弹框基于哪个View展示
     */
    public void show(View view){
        mContentPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
