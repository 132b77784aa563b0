/*
 * Fills a ListView from a list of FileTwoHomeBean1. Each row shows the entry's title, its image
 * and an icon chosen by its type. New rows are inflated from item_file_today1, and their views are
 * cached in a ViewHolder kept in the row's tag. Recycled rows reuse that holder and are rebound in
 * full.
 */
package com.zalnerex.binli.adapter.filekt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.utils.ImageUtils.ImageUtil

import java.util.ArrayList

class TodayDataAdapter1(private var mContext: Context, moreDataTitleList: ArrayList<FileTwoHomeBean1>) : BaseAdapter() {
    /**
     * Holds the caller's list by reference, not a copy, so the row count follows that list when
     * the ListView refreshes.
     */
    private val mDatas: List<FileTwoHomeBean1>

    init {
        mDatas = moreDataTitleList
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getItem(position: Int): Any {
        return mDatas[position]
    }

    /**
     * The ID is just the position, so IDs are not stable when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: TodayDataAdapter1.ViewHolder
        val view: View
        // Only new rows pay for inflation and lookups. A convertView always carries the holder set
        // in this branch.
        if (convertView == null) {
            holder = ViewHolder()
            // Inflating with a null parent drops the root layout params of item_file_today1.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_file_today1, null)
            holder.item_file_icon1 = view.findViewById(R.id.item_file_icon1) as ImageView
            holder.item_file_name1 = view.findViewById(R.id.item_file_name1) as TextView
            holder.item_file_num1 = view.findViewById(R.id.item_file_num1) as TextView
            holder.item_file_type_icon = view.findViewById(R.id.item_file_type_icon) as ImageView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as TodayDataAdapter1.ViewHolder
        }
        val fileTwoHomeBean = mDatas[position]
        holder.item_file_name1!!.text = fileTwoHomeBean.title

        ImageUtil.getInstance().showImage(mContext, fileTwoHomeBean.image, holder.item_file_icon1)
        // Only "vidio", "music" and "file" set a type icon. Any other type clears it.
        if ("vidio" == fileTwoHomeBean.type) {
            holder.item_file_type_icon!!.setImageResource(R.drawable.vidio_icon)
        } else if ("music" == fileTwoHomeBean.type) {
            holder.item_file_type_icon!!.setImageResource(R.drawable.music_icon)
        } else if ("file" == fileTwoHomeBean.type) {
            holder.item_file_type_icon!!.setImageResource(R.drawable.item_file_icon)
        } else {
            // The view may be recycled, so clearing it keeps an earlier row's icon from showing.
            holder.item_file_type_icon!!.setImageDrawable(null)
        }
        return view
    }

    /**
     * Fields start as null and are set once, when the row is first inflated in getView.
     */
    class ViewHolder {
        var item_file_icon1: ImageView? = null
        var item_file_name1: TextView? = null
        var item_file_num1: TextView? = null
        var item_file_type_icon: ImageView? = null
    }
}
