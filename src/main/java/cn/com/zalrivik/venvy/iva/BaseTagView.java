/*
 * Base FrameLayout for tag views; the constructor calls initView, which subclasses override to
 * build their children, and the other hooks have empty bodies here. Width and height fields are
 * only stored by setSize and read back by the getters, and titleWidth and contentWidth stay 0
 * unless a subclass writes them.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseTagView extends FrameLayout {
    protected int tagWidth;
    protected int titleWidth;
    protected int contentWidth;
    protected int tagHeight;
    protected Context context;
    /**
     * Eight-digit #AARRGGBB text, the form Color.parseColor reads; subclasses fall back to it when
     * no color was set.
     */
    protected String defaultColor="#C8000000";

    public BaseTagView(Context context) {
        super(context);
        // Runs the overridden initView before any subclass field initializer, so a subclass field
        // given an initializer is reset after initView has set it.
        initView(context);
    }



    /**
     * 布局在左边
     */
    public void layoutLeft(){}

    /**
     * 布局在右边
     */
    public void layoutRight(){}

    /**
     * 全部元素布局完成
     */
    public void onLayoutFinished(){}

    /**
     * 展开动画 (a collect card opening to the right)
     */
    public void playExpandAnimation(){}

    /**
     * 收起动画 (a collect card opening to the left)
     */
    public void playCollapseAnimation(){}

    /**
     * 设置标签内容颜色
     */
    public void setColorValue(String color){}
    /**
     * 设置标题
     */
    public void setTitle(String title){}

    /**
     * 获取标题宽度
     */
    public int getTitleWidth(){
        return titleWidth;
    }

    /**
     * 获取内容宽度
     */
    public  int getContentWidth(){
        return contentWidth;
    }
    /**
     * 设置icon
     */
    public void setIconUrl(String iconUrl){

    }
    /**
     * 获取标签宽度
     */
    public final int getTagWidth(){
        return tagWidth;
    }
    /**
     * 获取标签高度
     */
    public final int getTagHeight(){
        return tagHeight;
    }

    /**
     * Making the view clickable lets it receive clicks even before a listener is attached.
     */
    public void initView(Context context){
        this.context=context;
        setClickable(true);
    }

    /**
     * Only records the numbers; it neither requests layout nor changes LayoutParams.
     */
    public void setSize(int width,int height){
        this.tagWidth=width;
        this.tagHeight=height;
    }
}
