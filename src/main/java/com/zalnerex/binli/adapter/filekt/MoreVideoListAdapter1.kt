/*
 * Fills a grid of video cards with a scaled thumbnail, the view count, the title, the description
 * and a time label. It hands clicks to a listener that the caller sets. The thumbnail size comes
 * from the screen width, which is read once when the adapter is built.
 */
package com.zalnerex.binli.adapter.filekt

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.utils.ImageUtils.ImageUtil

class MoreVideoListAdapter1(private val mContext: Context, private val homeVideoList: List<FileTwoHomeBean1>)
    : RecyclerView.Adapter<MoreVideoListAdapter1.MyViewHolder>() {

    /**
     * Read once in the constructor, so later changes to the display size are not reflected.
     */
    private val dm: DisplayMetrics = mContext.resources.displayMetrics

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.new_item_experience_gride, parent, false))
    }

    override fun getItemCount(): Int {
        return homeVideoList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        //动态设置Item的宽高
        val layoutParams = holder.iv_more_video_image.layoutParams
        // The width is two fifths of the screen width, and the height keeps a 348:180 ratio using
        // integer division. For example, a 1080 px wide screen gives a width of 432 and a height
        // of 432 * 180 / 348 = 223.
        layoutParams.width = dm.widthPixels * 2 / 5
        layoutParams.height = layoutParams.width * 180 / 348
        holder.iv_more_video_image.layoutParams = layoutParams
        //综合列表的数据
        val bean = homeVideoList[position]
        holder.tv_more_video_people.text = bean.views_count.toString() + "人看过"
        holder.tv_more_video_title.text = bean.title
        holder.tv_more_video_jianjie.text = bean.desc
        ImageUtil.getInstance().showImage(mContext, bean.image, holder.iv_more_video_image)
        holder.tv_more_video_time.text = "10000"
        // The alpha is on the 0–255 scale, so 100 makes the label background partly see-through.
        holder.tv_more_video_time.background.alpha = 100//设置时间的透明
        //判断item的点击事件
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when the row was bound, so it
                // matches the row's current place in the layout.
                val layoutPosition = holder.layoutPosition
                mOnItemClickListener!!.onItemClick(holder.itemView, layoutPosition)
            }
        }
    }

    fun setOnItemClickListener(mOnItemClickListener: MoreVideoListAdapter1.OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    private var mOnItemClickListener: MoreVideoListAdapter1.OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Item条目的控件初始化
        val iv_more_video_image: ImageView = itemView.findViewById(R.id.iv_more_video_image)
        //标题
        val tv_more_video_title: TextView = itemView.findViewById(R.id.tv_more_video_title)
        //人气
        val tv_more_video_people: TextView = itemView.findViewById(R.id.tv_more_video_people)
        //简介
        val tv_more_video_jianjie: TextView = itemView.findViewById(R.id.tv_more_video_jianjie)
        //时长
        val tv_more_video_time: TextView = itemView.findViewById(R.id.tv_more_video_time)
    }

}
