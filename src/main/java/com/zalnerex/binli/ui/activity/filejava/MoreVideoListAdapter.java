/*
 * Binds FileTwoHomeBean1 items to cells inflated from item_more_video_grid_hang, showing each
 * item's image, title and views count with a suffix, plus a fixed time label. On every bind the
 * image view is sized to two fifths of the full screen width with a 348:180 ratio, and then
 * ImageUtil loads the item's image into it. Row clicks are forwarded to an optional
 * OnItemClickListener, attached during binding only when one is already set.
 */
package com.zalnerex.binli.ui.activity.filejava;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;

import java.util.List;

public class MoreVideoListAdapter extends RecyclerView.Adapter<MoreVideoListAdapter.MyViewHolder> {
    private List<FileTwoHomeBean1> homeVideoList;
    private Context mContext;
    private DisplayMetrics dm;

   public MoreVideoListAdapter(Context context,  List<FileTwoHomeBean1> homeVideoList) {
        mContext = context;
        this.homeVideoList = homeVideoList;
        dm = context.getResources().getDisplayMetrics();
    }

    /**
     * 定义一个接口来实现RecyclerView的Item的点击
     * 第一个参数表示要传入自己的控件，第二个参数就是它在RecyclerView中的位置啦
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Checked only in onBindViewHolder, so a listener set after rows are bound reaches them only
     * once they are rebound.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout and
        // scrolling.
        Logger.e("sdfnsdjklfsdk", homeVideoList.size()+"");
        return homeVideoList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.iv_more_video_image.getLayoutParams();
        // No margin is subtracted here. Example: a 1080 px wide screen gives width 1080 * 2 / 5 =
        // 432, and height below becomes 432 * 180 / 348 = 223 after integer division.
        int width = dm.widthPixels * 2 / 5;
        layoutParams.width = width;
        //高度按照348:180的宽高比例计算
        int height = width * 180 / 348 ;
        layoutParams.height = height;
        //设置图片的大小
        holder.iv_more_video_image.setLayoutParams(layoutParams);


        final FileTwoHomeBean1 video_list = homeVideoList.get(position);
        // The count is concatenated with a fixed text suffix, which also makes the argument a
        // String for setText.
        holder.tv_more_video_people.setText(video_list.views_count + "人看过" );
        holder.tv_more_video_title.setText(video_list.title );
        String imagePath =video_list.image;
        ImageUtil.getInstance().showImage(mContext, imagePath, holder.iv_more_video_image);

        holder.tv_more_video_time.setText("10000");
        // Alpha 100 on the 0 to 255 scale makes the label's background partly transparent.
        // getBackground() is null when the view has no background, so the layout must give this
        // view one.
        holder.tv_more_video_time.getBackground().setAlpha(100);//0~255透明度值

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at click time rather than the bind argument, so
                    // clicks stay correct after the list shifts.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_more_video_grid_hang, parent, false));
    }

    /**
     * Looks up each view by id once, when the cell is inflated, so binding only reads fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_more_video_title;
        TextView tv_more_video_time;
        ImageView iv_more_video_image;
        TextView tv_more_video_people;
        private TextView tv_more_video_price;


        MyViewHolder(View view) {
            super(view);
            tv_more_video_title = (TextView) view.findViewById(R.id.tv_more_video_title);
            tv_more_video_time = (TextView) view.findViewById(R.id.tv_more_video_time);
            iv_more_video_image = (ImageView) view.findViewById(R.id.iv_more_video_image);
            tv_more_video_people = (TextView) view.findViewById(R.id.tv_more_video_people);




        }
    }
}
