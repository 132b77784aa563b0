/*
 * Wraps an Android PopupWindow around a layout that the constructor inflates. Subclasses fill in
 * initViews and initEvents, which run on the inflated content view before the PopupWindow exists.
 * The window is focusable, has a transparent background and is outside-touchable. LayoutGravity
 * turns a bit mask into x and y offsets measured from the anchor's bottom-left corner.
 * showBashOfAnchor adds those offsets to the caller's own offsets and passes the sum to
 * showAsDropDown.
 */
package com.zalnerex.binli.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹出窗口，子类在 initViews/initEvents 中初始化内容视图。
 * LayoutGravity 用位组合描述弹窗相对锚点的位置：
 *  水平位为 ALIGN_LEFT ALIGN_RIGHT TO_LEFT TO_RIGHT CENTER_HORI，均未选中时按 ALIGN_LEFT
 *  垂直位为 ALIGN_ABOVE ALIGN_BOTTOM TO_ABOVE TO_BOTTOM CENTER_VERT，均未选中时按 TO_BOTTOM
 *  同一方向选中多个时取数值最小的一个。
 */

public abstract class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutId, int width, int height) {
        this.context = context;
        // Inflating with a null root means layout params on the layout's root element are not
        // applied, so the popup's size comes from the width and height arguments instead.
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Both hooks run before popupWindow is assigned, so they may only work with contentView.
        // They also run inside this constructor, before any subclass field initializers have run.
        initViews();
        initEvents();
        // The last argument makes the window focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(contentView, width, height, true);
        configurePopup();
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * Subclasses may override this; it runs once, after the window is created. The transparent
     * background combined with outside-touchable lets a tap outside the popup dismiss it.
     */
    protected void configurePopup() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The offsets from getOffset are measured from the anchor's bottom-left corner, which is the
     * origin showAsDropDown uses. hoff and voff then shift the result further.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int hoff, int voff) {
        int[] offset = gravity.getOffset(anchor, popupWindow);
        popupWindow.showAsDropDown(anchor, hoff+offset[0], voff+offset[1]);
    }


    /**
     * Holds one int mask. The horizontal options are the values 1, 4, 16, 64 and 256, and the
     * vertical options are 2, 8, 32, 128 and 512, so the two sets never share a bit.
     */
    public static class LayoutGravity {
        private int layoutGravity;

        public LayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public static final int ALIGN_LEFT = 1;
        public static final int ALIGN_ABOVE = 2;
        public static final int ALIGN_RIGHT = 4;
        public static final int ALIGN_BOTTOM = 8;
        public static final int TO_LEFT = 16;
        public static final int TO_ABOVE = 32;
        public static final int TO_RIGHT = 64;
        public static final int TO_BOTTOM = 128;
        public static final int CENTER_HORI = 256;
        public static final int CENTER_VERT = 512;
        /**
         * 无冗余位，若存在不合理，例如既选择左对齐又要选择右对齐，程序将会忽略掉一个
         */

        public int getHoriParam() {
            // Steps through 1, 4, 16, 64 and 256 by shifting two bits at a time, so the lowest set
            // horizontal bit wins. For example, ALIGN_RIGHT|CENTER_HORI (260) yields ALIGN_RIGHT.
            for (int param = 0x0001; param <= 0x0100; param <<= 2) {
                if (isParamFit(param)) {
                    return param;
                }
            }
            return ALIGN_LEFT;
        }

        public int getLayoutGravity() {
            return layoutGravity;
        }

        /**
         * Returns {x, y} to add to showAsDropDown's default position below the anchor's
         * bottom-left corner. Example: with an anchor of 100x40, a popup of 60x80 and
         * CENTER_HORI|TO_ABOVE, x = (100-60)/2 = 20 and y = -40-80 = -120.
         */
        public int[] getOffset(View anchor, PopupWindow popupWindow) {
            int ah = anchor.getWidth();
            int av = anchor.getHeight();
            int ph = popupWindow.getWidth();
            int pv = popupWindow.getHeight();

            View contentView = popupWindow.getContentView();
            // A size of zero or below, such as the WRAP_CONTENT or MATCH_PARENT constants, falls
            // back to the content view's actual size. That size stays 0 until the content view has
            // been laid out.
            if (ph <= 0) {
                ph = contentView.getWidth();
            }
            if (pv <= 0) {
                pv = contentView.getHeight();
            }

            int hOffset = 0;
            switch (getHoriParam()) {
                case ALIGN_LEFT:
                    hOffset = 0;
                    break;
                case ALIGN_RIGHT:
                    hOffset = ah - ph;
                    break;
                case TO_LEFT:
                    hOffset = -ph;
                    break;
                case TO_RIGHT:
                    hOffset = ah;
                    break;
                case CENTER_HORI:
                    hOffset = (ah - ph) / 2;
                    break;
            }

            int vOffset = 0;
            switch (getVertParam()) {
                // Moving up by the anchor's height puts the popup's top edge level with the
                // anchor's top edge.
                case ALIGN_ABOVE:
                    vOffset = -av;
                    break;
                case ALIGN_BOTTOM:
                    // Moving up by the popup's height lines up the bottom edges of the popup and
                    // the anchor.
                    vOffset = -pv;
                    break;
                case TO_ABOVE:
                    vOffset = -av - pv;
                    break;
                case TO_BOTTOM:
                    vOffset = 0;
                    break;
                case CENTER_VERT:
                    // Centers the popup on the anchor's vertical middle; the integer division
                    // truncates toward zero.
                    vOffset = (-pv - av) / 2;
                    break;
            }

            return new int[]{hOffset, vOffset};
        }

        public int getVertParam() {
            // Steps through 2, 8, 32, 128 and 512, so the lowest set vertical bit wins. A mask
            // with no vertical bit falls back to TO_BOTTOM.
            for (int param = 0x0002; param <= 0x0200; param <<= 2) {
                if (isParamFit(param)) {
                    return param;
                }
            }
            return TO_BOTTOM;
        }

        public boolean isParamFit(int param) {
            return (param & layoutGravity) > 0 ? true : false;
        }

        public void setHoriGravity(int horiGravity) {
            // 0x2aa keeps only the vertical bits, which clears any earlier horizontal choice
            // before the new one is ORed in. The argument itself is not masked, so passing
            // vertical bits here changes the vertical choice too.
            layoutGravity = 0x0002aa & layoutGravity;
            layoutGravity = horiGravity | layoutGravity;
        }

        public void setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public void setVertGravity(int vertGravity) {
            // 0x155 keeps only the horizontal bits. The new value is ORed in unmasked, just as in
            // setHoriGravity.
            layoutGravity = 0x000155 & layoutGravity;
            layoutGravity = vertGravity | layoutGravity;
        }
    }
}
