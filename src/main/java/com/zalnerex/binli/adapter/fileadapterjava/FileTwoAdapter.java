/*
 * Binds a list of FileTwoHomeBean1 items into rows that show an image, a title and a view count,
 * and makes each row open a video, audio or PDF screen picked by the bean's type string. The int
 * mode passed to the constructor only decides whether the count view is hidden. RecyclerView calls
 * onCreateViewHolder to inflate item_file_two, then calls onBindViewHolder for each position.
 * Every holder comes from onCreateViewHolder as a FileTwoContentViewHolder, and the casts in
 * binding depend on that.
 */
package com.zalnerex.binli.adapter.fileadapterjava;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.ui.activity.file.MusicFilePlayActivity1;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class FileTwoAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to start the screen a tapped row opens.
     */
    Context mContext;
    /**
     * Kept by reference from the constructor, not copied, so later changes to the caller's list
     * show up here once the adapter is notified.
     */
    private ArrayList<FileTwoHomeBean1> mFileTwoDatas;
    /**
     * Display mode: 0 hides the count view on bound rows, and other values leave it untouched.
     */
    private int type;

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mFileTwoDatas != null ? mFileTwoDatas.size() : 0;
    }

    public FileTwoAdapter(Context context, int type, ArrayList<FileTwoHomeBean1> fileTwoDatas) {
        this.mContext = context;
        this.type = type;
        this.mFileTwoDatas = fileTwoDatas;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // This reads the int field, because the String named type declared further down
                // shadows it only from that declaration onward.
                if(type == 0){
                    ((FileTwoContentViewHolder)holder).item_file_num1.setVisibility(View.GONE);
                }
        // The position indexes the list directly, with no header offset. The bean is final so the
        // anonymous listeners below can capture it.
        final FileTwoHomeBean1 bean = mFileTwoDatas.get(position);
        // The image is loaded through ImageUtil's shared instance into this row's icon view.
        // Appending an empty string to the count below makes it a String, so the CharSequence
        // overload of setText is used.
        ImageUtil.getInstance().showImage(mContext, bean.image, ((FileTwoContentViewHolder) holder).item_file_icon1);
        ((FileTwoContentViewHolder) holder).item_file_name1.setText(bean.title);
        ((FileTwoContentViewHolder) holder).item_file_num1.setText(bean.views_count +"");
        //类型
        String type = bean.type;
        // bean.type selects both the icon and the screen a tap opens: "vidio" opens video, "music"
        // opens audio, "file" opens PDF. Each passes the bean under its own extra key. A null,
        // empty or unmatched type leaves the row with no icon and no click listener.
        ((FileTwoContentViewHolder) holder).item_file_type_icon.setImageDrawable(null);
        ((FileTwoContentViewHolder) holder).itemView.setOnClickListener(null);
        // TextUtils.isEmpty treats null and "" alike. Putting the literal first in each equals
        // call keeps it from being called on a null value.
        if(!TextUtils.isEmpty(type)){
            //视频
            if("vidio".equals(type)){
                ((FileTwoContentViewHolder) holder).item_file_type_icon.setImageResource(R.mipmap.icon_file_video);
                ((FileTwoContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,VideoFilePlayActivity.class);
                        // The screen opened here gets the bean under "video_data", the same key
                        // MusicFileTwoAdapter uses for this screen.
                        intent.putExtra("video_data",bean);
                        mContext.startActivity(intent);
                    }
                });
            }else if("music".equals(type)){
                //音频
                ((FileTwoContentViewHolder) holder).item_file_type_icon.setImageResource(R.mipmap.icon_file_music);
                ((FileTwoContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,MusicFilePlayActivity1.class);
                        intent.putExtra("music_data",bean);
                        mContext.startActivity(intent);
                    }
                });
            }else if("file".equals(type)){
                //文件
                ((FileTwoContentViewHolder) holder).item_file_type_icon.setImageResource(R.mipmap.icon_file_text);
                ((FileTwoContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,PdfFilePlayActivity1.class);
                        intent.putExtra("pdf_data",bean);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching to RecyclerView. viewType is ignored, so every row shares one layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_two, parent, false);
        FileTwoContentViewHolder holder = new FileTwoContentViewHolder(view);
        return holder;
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding a recycled row does no
     * findViewById.
     */
    class FileTwoContentViewHolder extends RecyclerView.ViewHolder {


        ImageView item_file_icon1;
        TextView item_file_name1;
        TextView item_file_num1;
        ImageView item_file_type_icon;

        public FileTwoContentViewHolder(View itemView) {
            super(itemView);
            item_file_icon1 = (ImageView) itemView.findViewById(R.id.item_file_icon1);
            item_file_name1 = (TextView) itemView.findViewById(R.id.item_file_name1);
            item_file_num1 = (TextView) itemView.findViewById(R.id.item_file_num1);
            item_file_type_icon = (ImageView) itemView.findViewById(R.id.item_file_type_icon);
        }
    }


}
