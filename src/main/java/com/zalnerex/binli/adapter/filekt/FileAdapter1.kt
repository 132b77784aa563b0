/*
 * Builds a home list of four fixed sections, each a titled block holding its own two-column grid
 * of items. All four rows draw on the first FileBean in mDatas and take from it, by row position,
 * its today, video, music and PDF lists in turn. For each row, onBindViewHolder copies that list
 * into fresh FileTwoHomeBean1 objects and hands them to a nested FileTwoAdapter1, together with
 * the row index as a section code. Rows 1 to 3 also make their "more" label open a separate
 * activity.
 */
package com.zalnerex.binli.adapter.filekt

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileBean
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.ui.activity.file.MusicFileActivity2
import com.zalnerex.binli.ui.activity.file.PdfFileActivity
import com.zalnerex.binli.ui.activity.file.VideoFileActivity2
import com.zalnerex.binli.utils.ToastUtil

/**
 * Only index 0 of mDatas is ever read, so any further entries have no effect on what is shown.
 */
class FileAdapter1(val mContext: Context, val mDatas: ArrayList<FileBean>) : RecyclerView.Adapter<FileAdapter1.FileHolder1>() {


    /**
     * The count is fixed at four, one row per branch of the when in onBindViewHolder, and it does
     * not depend on mDatas. With an empty mDatas the four rows are still created.
     */
    override fun getItemCount(): Int {
        return 4
    }

    override fun onBindViewHolder(holder: FileHolder1, position: Int) {
        val fileTwoAdapter1: FileTwoAdapter1
        val manager: GridLayoutManager
        var mDataList: ArrayList<FileTwoHomeBean1>
        // This guards the lookup at index 0, which would throw on an empty list. When the list is
        // empty, nothing in the row is set and its views keep whatever they already showed.
        if (mDatas.size > 0) {
            var bean = mDatas[0]
            // Holders are recycled between positions, so the title colour, the "more" label and
            // the divider are reset to their defaults before the position-specific changes below.
            // Without this, a row reusing row 0's holder would keep its blue title and hidden
            // label, and a row reusing row 3's holder would lose its divider.
            holder!!.item_file_title_name.setTextColor(holder!!.item_file_title_colors)
            holder!!.item_file_title_more.visibility = View.VISIBLE
            holder!!.item_file_line.visibility = View.VISIBLE
            when (position) {
                0 -> {
                    holder!!.item_file_title_name.text = "今日更新"
                    holder!!.item_file_title_name.setTextColor(Color.parseColor("#3B85F4"))
                    // Row 0 is the only section without a "more" link. INVISIBLE hides the label
                    // but keeps its space, so the title layout does not shift.
                    holder!!.item_file_title_more.visibility = View.INVISIBLE
                    mDataList = ArrayList()
                    // For an empty list the range 0..-1 has no elements, so the grid gets an empty
                    // list rather than an error. Each element is copied field by field into a new
                    // FileTwoHomeBean1 instead of reusing the source bean objects.
                    for (i in 0..bean.mTodayFileDatas.size - 1) {
                        val mBean = FileTwoHomeBean1()
                        mBean.id = bean.mTodayFileDatas[i].id
                        mBean.desc = bean.mTodayFileDatas[i].desc
                        mBean.play_time = bean.mTodayFileDatas[i].play_time
                        mBean.file_url = bean.mTodayFileDatas[i].file_url
                        mBean.image = bean.mTodayFileDatas[i].image
                        mBean.title = bean.mTodayFileDatas[i].title
                        mBean.type = bean.mTodayFileDatas[i].type
                        mBean.views_count = bean.mTodayFileDatas[i].views_count
                        mBean.teacher = bean.mTodayFileDatas[i].teacher
                        mBean.teacher_type = bean.mTodayFileDatas[i].teacher_type
                        mDataList.add(mBean)
                    }
                    // The second argument equals the row position (0 here, 1 to 3 below) and is
                    // passed to the nested adapter as the section code.
                    fileTwoAdapter1 = FileTwoAdapter1(mContext, 0, mDataList)
                    // A new two-column manager and a new adapter are created on every bind and
                    // replace whatever a recycled holder's grid had before.
                    manager = GridLayoutManager(mContext, 2)
                    manager.canScrollVertically()
                    holder!!.item_RCY1.layoutManager = manager
                    holder!!.item_RCY1.adapter = fileTwoAdapter1
                }
                1 -> {
                    holder!!.item_file_title_name.text = "精品课程"

                    holder!!.item_file_title_more.text = "更多课程"
                    mDataList = ArrayList()


                    // This uses the same field-by-field copy as row 0, but the source is the video
                    // list.
                    for (i in 0..bean.mVideoFileDatas.size - 1) {
                        val mBean = FileTwoHomeBean1()
                        mBean.id = bean.mVideoFileDatas[i].id
                        mBean.desc = bean.mVideoFileDatas[i].desc
                        mBean.play_time = bean.mVideoFileDatas[i].play_time
                        mBean.file_url = bean.mVideoFileDatas[i].file_url
                        mBean.image = bean.mVideoFileDatas[i].image
                        mBean.title = bean.mVideoFileDatas[i].title
                        mBean.type = bean.mVideoFileDatas[i].type
                        mBean.views_count = bean.mVideoFileDatas[i].views_count
                        mBean.teacher = bean.mVideoFileDatas[i].teacher
                        mBean.teacher_type = bean.mVideoFileDatas[i].teacher_type
                        mDataList.add(mBean)
                    }
                    fileTwoAdapter1 = FileTwoAdapter1(mContext, 1, mDataList)
                    manager = GridLayoutManager(mContext, 2)
                    manager.canScrollVertically()
                    holder!!.item_RCY1.layoutManager = manager
                    holder!!.item_RCY1.adapter = fileTwoAdapter1
                    holder!!.item_file_title_more.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The intent carries no extras, so the opened screen receives nothing
                            // from this row or its items.
                            val intent = Intent(mContext, VideoFileActivity2::class.java)
                            mContext.startActivity(intent)
                        }
                    })
                }
                2 -> {
                    holder!!.item_file_title_name.text = "精品音频"

                    holder!!.item_file_title_more.text = "更多音频"
                    mDataList = ArrayList<FileTwoHomeBean1>()
                    // This uses the same copy again, with the music list as the source.
                    for (i in 0..bean.mMusicFileDatas.size - 1) {
                        val mBean = FileTwoHomeBean1()
                        mBean.id = bean.mMusicFileDatas[i].id
                        mBean.desc = bean.mMusicFileDatas[i].desc
                        mBean.play_time = bean.mMusicFileDatas[i].play_time
                        mBean.file_url = bean.mMusicFileDatas[i].file_url
                        mBean.image = bean.mMusicFileDatas[i].image
                        mBean.title = bean.mMusicFileDatas[i].title
                        mBean.type = bean.mMusicFileDatas[i].type
                        mBean.views_count = bean.mMusicFileDatas[i].views_count
                        mBean.teacher = bean.mMusicFileDatas[i].teacher
                        mBean.teacher_type = bean.mMusicFileDatas[i].teacher_type
                        mDataList.add(mBean)
                    }
                    fileTwoAdapter1 = FileTwoAdapter1(mContext, 2, mDataList)
                    manager = GridLayoutManager(mContext, 2)
                    holder!!.item_RCY1.layoutManager = manager
                    holder!!.item_RCY1.adapter = fileTwoAdapter1
                    manager.canScrollVertically()
                    holder!!.item_file_title_more.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // This works like row 1's link but opens MusicFileActivity2 and passes
                            // no extras.
                            val intent = Intent(mContext, MusicFileActivity2::class.java)
                            mContext.startActivity(intent)
                        }
                    })

                }
                3 -> {
                    holder!!.item_file_title_name.text = "精品文件"

                    holder!!.item_file_title_more.text = "更多文件"
                    // Row 3 is the last section, so its divider is removed with GONE, which also
                    // frees the space it took.
                    holder!!.item_file_line.visibility = View.GONE


                    mDataList = ArrayList<FileTwoHomeBean1>()
                    // This uses the same copy again, with the PDF list as the source.
                    for (i in 0..bean.mPdfFileDatas.size - 1) {
                        val mBean = FileTwoHomeBean1()
                        mBean.id = bean.mPdfFileDatas[i].id
                        mBean.desc = bean.mPdfFileDatas[i].desc
                        mBean.play_time = bean.mPdfFileDatas[i].play_time
                        mBean.file_url = bean.mPdfFileDatas[i].file_url
                        mBean.image = bean.mPdfFileDatas[i].image
                        mBean.title = bean.mPdfFileDatas[i].title
                        mBean.type = bean.mPdfFileDatas[i].type
                        mBean.views_count = bean.mPdfFileDatas[i].views_count
                        mBean.teacher = bean.mPdfFileDatas[i].teacher
                        mBean.teacher_type = bean.mPdfFileDatas[i].teacher_type
                        mDataList.add(mBean)
                    }
                    fileTwoAdapter1 = FileTwoAdapter1(mContext, 3, mDataList)
                    manager = GridLayoutManager(mContext, 2)
                    manager.canScrollVertically()
                    holder!!.item_RCY1.layoutManager = manager
                    holder!!.item_RCY1.adapter = fileTwoAdapter1
                    holder!!.item_file_title_more.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // A centred toast with the section title is shown first, and then the
                            // PDF screen is started without extras.
                            ToastUtil.showCenterToast("精品文件")
                            val intent = Intent(mContext, PdfFileActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    })

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FileHolder1 {
        // The item view is inflated with attachToRoot false because RecyclerView attaches each
        // item view itself. viewType is ignored, since all four rows share one layout.
        val view = LayoutInflater.from(parent?.context).inflate(2130968958, parent, false)
        return FileHolder1(view)
    }

    class FileHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes construction fail at once if the layout lacks this view. The other three
         * lookups keep platform types and are only dereferenced when a row is bound.
         */
        val item_file_title_name: TextView = itemView.findViewById<TextView>(R.id.item_file_title_name)!!
        val item_file_title_more = itemView.findViewById<TextView>(R.id.item_file_title_more)
        val item_RCY1 = itemView.findViewById<RecyclerView>(R.id.item_RCY1)
        val item_file_line = itemView.findViewById<View>(R.id.item_file_line)
        /**
         * This captures the layout's own title ColorStateList when the holder is created, before
         * any bind recolours it, so onBindViewHolder can restore the default after row 0 has
         * turned it blue.
         */
        val item_file_title_colors = item_file_title_name.textColors


    }


}
