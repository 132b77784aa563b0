/*
 * Shows a list of video entries in a RecyclerView: one title row at adapter position 0, then one
 * row per FileTwoHomeBean1. Every row uses the same inflated layout. onBindViewHolder hides or
 * shows the title block and the content block depending on the position, so a list index is always
 * the position minus one. Tapping a content row starts VideoFilePlayActivity with that row's bean
 * as the "video_data" extra. The activity passed to the constructor serves as the context for
 * this.
 */
package com.zalnerex.binli.adapter.filekt

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.ui.activity.file.VideoFileActivity1
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity
import com.zalnerex.binli.utils.ImageUtils.ImageUtil
import com.zalnerex.binli.utils.Logger

import java.util.ArrayList

class VideoFileAdapter1(videoFileActivity: VideoFileActivity1, private val videoUpdateFileDatas: ArrayList<FileTwoHomeBean1>?) :
        RecyclerView.Adapter<VideoFileAdapter1.VideoFileViewHolder>() {


    /**
     * The activity is stored as a Context and used for both image loading and startActivity.
     */
    internal val mContext: Context = videoFileActivity

    // One extra row on top for the section title
    override fun getItemCount(): Int {
        // A null list gives a count of 0, so even the title row is not shown; an empty list gives
        // 1, so only the title appears.
        return if (videoUpdateFileDatas != null) {
            videoUpdateFileDatas.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: VideoFileViewHolder, position: Int) {

        // Views are recycled, so both branches set every visibility and the click listener;
        // clearing the listener here stops a reused content row's click from carrying over to the
        // title.
        if (position == 0) {
            holder.file_title.visibility = View.VISIBLE
            holder.file_titlitem_file_video_title_name.text = "精品课程"
            holder.file_content.visibility = View.GONE
            holder.file_content_line.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
        } else {
            holder.file_title.visibility = View.GONE
            holder.file_content.visibility = View.VISIBLE
            holder.file_content_line.visibility = View.VISIBLE
            // Position 1 maps to index 0. The !! is reached only when getItemCount was non-zero,
            // which requires a non-null list.
            val bean = videoUpdateFileDatas!![position - 1];
            Logger.e("sdmskldfmldfkm", bean.title)
            Logger.e("sdmskldfmldfkm", bean.desc)
            holder.music_file_there_name.text = bean.title
            holder.music_file_there_desc.visibility = View.GONE
           holder.music_file_there_desc.text = bean.desc
            // The view count is shown with a fixed suffix, for example 120 becomes "120人".
            holder.music_file_there_time.text = bean.views_count.toString() + "人"
            holder.music_file_there_type_icon.setImageResource(R.drawable.ic_video)
            ImageUtil.getInstance().showImage(mContext, bean.image, holder.music_file_there_icon)

            holder.itemView.setOnClickListener {
                val intent = Intent(mContext, VideoFilePlayActivity::class.java)
                // The bean goes into the Intent as an extra, so FileTwoHomeBean1 must be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("video_data", bean)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * viewType is ignored and every row inflates the same layout; attachToRoot false leaves
     * attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VideoFileViewHolder {

        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_music_file_there, parent, false)

        return VideoFileViewHolder(view)
    }


    /**
     * Each child view is looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class VideoFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val music_file_there_icon: ImageView = itemView.findViewById<View>(R.id.music_file_there_icon) as ImageView
        val music_file_there_name: TextView = itemView.findViewById<View>(R.id.music_file_there_name) as TextView
        val music_file_there_desc: TextView = itemView.findViewById<View>(R.id.music_file_there_desc) as TextView
        val music_file_there_time: TextView = itemView.findViewById<View>(R.id.music_file_there_time) as TextView
        val music_file_there_type_icon: ImageView = itemView.findViewById<View>(R.id.music_file_there_type_icon) as ImageView
        val file_title: LinearLayout = itemView.findViewById<View>(R.id.file_title) as LinearLayout
        val file_titlitem_file_video_title_name: TextView = itemView.findViewById<View>(R.id.file_titlitem_file_video_title_name) as TextView
        val file_content: RelativeLayout = itemView.findViewById<View>(R.id.file_content) as RelativeLayout
        val file_content_line: View = itemView.findViewById(R.id.file_content_line)

    }
}
