/*
 * Contract for supplying the views behind those states: setters register one layout id per state
 * plus a Context, and views are then fetched by an int state code or by the current code.
 */
package com.zalnerex.binli.newui.utils.stateview;

import android.content.Context;
import android.view.View;

/**
 * 控制多个状态的呈现
 */

public interface IStateViewProvide {

    /**
     * 数据为空时呈现的viewid
     */
    void setmDataEmptyViewID(int mDataEmptyViewID);

    /**
     * 网络错误时候应该呈现的界面的viewid
     */
    void setmNetErrorViewID(int mNetErrorViewID);

    /**
     * 正在加载的时候显示的界面的viewid
     */
    void setmloadingViewID(int mloadingViewID);

    /**
     * 设置当前显示的界面的code
     */
    void setCurrentStateViewCode(int mnomalCode);

    View getCurrentStateView();

    View getStateViewByCode(int currentStateViewCode);

    int getCurrentStateViewCode();

    void setContext(Context context);

    void setmDataErrorViewID(int emptyErrorViewID);
}
