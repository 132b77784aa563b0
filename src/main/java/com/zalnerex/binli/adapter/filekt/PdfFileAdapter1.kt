/*
 * Shows PDF entries in a RecyclerView, with one header row at position 0 followed by one row per
 * entry in the list. Header and entry rows share one layout and differ only by which parts are
 * shown. Tapping an entry row first sends a GET request, with the app's token, that counts the
 * click on the server. Only when the JSON reply has status 0 does it open PdfFilePlayActivity1
 * with the entry attached. Otherwise it shows the server's "detail" text.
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

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.zalnerex.binli.MyApplication
import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.ui.activity.file.PdfFileActivity
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1
import com.zalnerex.binli.utils.ImageUtils.ImageUtil
import com.zalnerex.binli.utils.Logger
import com.zalnerex.binli.utils.ToastUtil

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class PdfFileAdapter1(musicFileActivity: PdfFileActivity, private val pdfUpdateFileDatas: ArrayList<FileTwoHomeBean1>?) : RecyclerView.Adapter<PdfFileAdapter1.PdfFileViewHolder>() {
    /**
     * The hosting activity, used to start the player, to load images and as the request tag.
     */
    private val mContext: Context

    init {
        this.mContext = musicFileActivity
    }

    /**
     * Reports the click asynchronously, so the player opens only after the server answers. A
     * network failure only shows a toast with the HTTP code.
     */
    private fun clickFile(fileTwoHomeBean: FileTwoHomeBean1) {
        val request = OkGo.get<String>("https://www.fileshare.example/web/click/add/pdfnum/" + fileTwoHomeBean.id)
        val application = MyApplication.getInstance()
        // The !! throws a NullPointerException if MyApplication has no instance, before any
        // request is sent.
        request.headers("Authorization", "Token " + application!!.token).tag(mContext).execute(object : StringCallback() {
            override fun onError(response: Response<String>) {
                super.onError(response)
                ToastUtil.showShortToast("网络异常：" + response.code())
            }

            override fun onSuccess(response: Response<String>) {
                Logger.e("dfgisdhfgdjf", response.body() + "...." + response.code())
                try {
                    val json = JSONObject(response.body())
                    // optInt gives 0 when "status" is absent, so a JSON object without it is
                    // handled as a successful click.
                    val status = json.optInt("status")
                    Logger.e("dcsfhsdkjfhdsf", status.toString())
                    if (status == 0) {//点击成功
                        val intent = Intent(mContext, PdfFilePlayActivity1::class.java)
                        // The cast throws ClassCastException unless FileTwoHomeBean1 implements
                        // Serializable. The player reads the entry back under the key "pdf_data".
                        intent.putExtra("pdf_data", fileTwoHomeBean as Serializable)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showShortToast(json.optString("detail"))
                    }
                } catch (e: JSONException) {
                    ToastUtil.showShortToast("解析异常")
                }
            }
        })
    }


    override fun getItemCount(): Int {
        // The extra 1 is the header row. A null list gives 0 rows and no header, an empty list
        // gives 1 (header only), and 3 entries give 4.
        return if (pdfUpdateFileDatas != null) pdfUpdateFileDatas!!.size + 1 else 0
    }

    override fun onBindViewHolder(holder: PdfFileAdapter1.PdfFileViewHolder, position: Int) {
        // Rows are recycled, so each branch sets every visibility and the click listener again.
        // Otherwise a header could keep an entry's listener.
        if (position == 0) {
            holder.file_title.visibility = View.VISIBLE
            holder.file_titlitem_file_video_title_name.text = "精品文件"
            holder.file_content.visibility = View.GONE
            holder.file_content_line.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
        } else {
            holder.file_title.visibility = View.GONE
            holder.file_content.visibility = View.VISIBLE
            holder.file_content_line.visibility = View.VISIBLE
            //隐藏简介
            holder.music_file_there_desc.visibility = View.GONE
            // The header occupies position 0, so position 1 maps to index 0 and position 4 to
            // index 3.
            val bean = pdfUpdateFileDatas!![position - 1]
            holder.music_file_there_name.text = bean.title//设置名称
            holder.music_file_there_desc.text = bean.desc//简介
            holder.music_file_there_time.text = "${bean.views_count}人"
            holder.music_file_there_type_icon.setImageResource(R.drawable.item_file_icon) //设置类型图标
            ImageUtil.getInstance().showImage(mContext, bean.image, holder.music_file_there_icon)
            // The lambda captures this row's bean, so a recycled holder is rebound with a new
            // listener.
            holder.itemView.setOnClickListener {
                clickFile(bean)
            }
        }
    }


    /**
     * There is no getItemViewType, so every row, header included, inflates item_music_file_there.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PdfFileAdapter1.PdfFileViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_music_file_there, parent, false)
        val holder = PdfFileViewHolder(itemView)
        return holder
    }


    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    class PdfFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val music_file_there_icon: ImageView
        val music_file_there_name: TextView
        val music_file_there_desc: TextView
        val music_file_there_time: TextView
        val music_file_there_type_icon: ImageView
        val file_title: LinearLayout
        val file_titlitem_file_video_title_name: TextView
        val file_content: RelativeLayout
        val file_content_line: View

        init {
            file_content_line = itemView.findViewById(R.id.file_content_line)
            file_title = itemView.findViewById(R.id.file_title)
            file_content = itemView.findViewById(R.id.file_content)
            file_titlitem_file_video_title_name = itemView.findViewById(R.id.item_file_video_title_name)
            music_file_there_icon = itemView.findViewById(R.id.music_file_there_icon)
            music_file_there_type_icon = itemView.findViewById(R.id.music_file_there_type_icon)
            music_file_there_name = itemView.findViewById(R.id.music_file_there_name)
            music_file_there_desc = itemView.findViewById(R.id.music_file_there_desc)
            music_file_there_time = itemView.findViewById(R.id.music_file_there_time)
        }
    }
}
