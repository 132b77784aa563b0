/*
 * Binds a list of FileTwoHomeBean1 items to grid cells inflated from item_more_video_grid, showing
 * each item's image, title and views count. On every bind the image view is resized from the
 * screen width and a 348:180 ratio, then ImageUtil fills it from the item's image field. Clicks go
 * to an optional OnItemClickListener, which is attached to a row only while that row is being
 * bound.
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
import com.zalnerex.binli.utils.DpPxUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class MoreAudioListAdapter extends RecyclerView.Adapter<MoreAudioListAdapter.MyViewHolder> {
    private Context mContext;
    private DisplayMetrics dm;
    private List<FileTwoHomeBean1> audioList;

   public MoreAudioListAdapter(Context context, List<FileTwoHomeBean1> audioList) {
        mContext = context;
        this.audioList = audioList;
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
     * Null until setOnItemClickListener is called. It is checked only in onBindViewHolder, so rows
     * bound before a listener is set get no click handler until they are bound again.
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
        return audioList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.iv_more_item_image.getLayoutParams();
        // Width is two fifths of the screen after subtracting DpPxUtil's 20 dp value. Example: on
        // a 1080 px wide screen where that value is 60, width is (1080 - 60) * 2 / 5 = 408, and
        // height below is 408 * 180 / 348 = 211 after integer division.
        int width = (dm.widthPixels - DpPxUtil.dp2px(20, mContext)) * 2 / 5;
        layoutParams.width = width;
        //高度按照348:180的宽高比例计算
        int height = width * 180 / 348 ;
        layoutParams.height = height;
        //设置图片的大小
        holder.iv_more_item_image.setLayoutParams(layoutParams);


        final FileTwoHomeBean1 audio_list = audioList.get(position);
        // Appending "" turns the count into a String, so setText shows it as text.
        holder.tv_more_audio_people.setText(audio_list.views_count +"");
        holder.tv_more_item_title.setText(audio_list.title );


        String imagePath =audio_list.image;
        ImageUtil.getInstance().showImage(mContext, imagePath, holder.iv_more_item_image);

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured from the bind
                    // argument, so it stays right after items above are inserted or removed
                    // without this row being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_more_video_grid, parent, false));
    }

    /**
     * Finds the cell's views by id once per inflated cell, so each later bind only reads these
     * fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_more_item_image;
        TextView tv_more_item_title;
        TextView tv_more_audio_people;
        private TextView tv_more_audio_price;
        private ImageView iv_more_item_vip;


        MyViewHolder(View view) {
            super(view);
            iv_more_item_vip = (ImageView)view.findViewById(R.id.iv_more_item_vip);
            iv_more_item_image = (ImageView)view.findViewById(R.id.iv_more_item_image);
            tv_more_item_title = (TextView)view.findViewById(R.id.tv_more_item_title);
            tv_more_audio_people = (TextView)view.findViewById(R.id.tv_more_audio_people);
            tv_more_audio_price = (TextView)view.findViewById(R.id.tv_more_audio_price);

        }
    }
}
