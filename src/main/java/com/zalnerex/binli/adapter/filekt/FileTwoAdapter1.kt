/*
 * Binds a list of file entries to rows that show a thumbnail, a title, a view count and a type
 * icon, and makes each row open a player for its kind. The entry's type string picks both the icon
 * and the click action. Entries of type "file" and "music" first send an authorized GET request
 * and open the PDF or music screen only when the reply's status is 0. Entries of type "vidio" open
 * the video screen at once. The constructor's type flag decides whether the count is shown, and it
 * is the same for every row.
 */
package com.zalnerex.binli.adapter.filekt

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.zalnerex.binli.MyApplication
import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.ui.activity.file.MusicFilePlayActivity1
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity
import com.zalnerex.binli.utils.ImageUtils.ImageUtil
import com.zalnerex.binli.utils.Logger
import com.zalnerex.binli.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * The type flag is fixed for the life of the adapter, so every row gets the same count visibility.
 */
class FileTwoAdapter1(private val mContent: Context, val type: Int, private val mFileDatas: ArrayList<FileTwoHomeBean1>)
    : RecyclerView.Adapter<FileTwoAdapter1.FileTwoHolder1>() {


    override fun getItemCount(): Int {
        return mFileDatas.size
    }

    override fun onBindViewHolder(holder: FileTwoHolder1, position: Int) {
        // Only the constructor flag is checked here, because the local type declared below shadows
        // it from that line on.
        if (type == 0) {//没有访问量
            holder.item_file_num1.visibility = View.GONE
        }
        val bean = mFileDatas[position]
        ImageUtil.getInstance().showImage(mContent, bean.image, holder.item_file_icon1)
        holder.item_file_name1.text = bean.title
        holder.item_file_num1.text = bean.views_count.toString()
        val type = bean.type
        // Holders are recycled, so the icon and the click handler are cleared first. Without this,
        // a row whose entry has no type would keep the previous entry's icon and open the previous
        // entry.
        holder.item_file_type_icon.setImageDrawable(null)
        holder.itemView.setOnClickListener(null)
        // A null or empty type leaves the row with no type icon and no click action. A value that
        // none of the branches below matches ends the same way, because the when has no else.
        if (TextUtils.isEmpty(type) || type == null) {
            return
        }
        when (type) {
            "file" -> {
                holder.item_file_type_icon.setImageResource(R.mipmap.file_icon_pdf)
                holder.itemView.setOnClickListener {
                    clickFile(bean)
                }

            }
            "music" -> {
                holder.item_file_type_icon.setImageResource(R.mipmap.file_icon_music)
                holder.itemView.setOnClickListener {
                    clcikMusic(bean)
                }
            }
            "vidio" -> {
                holder.item_file_type_icon.setImageResource(R.mipmap.file_icon_vidio)
                holder.itemView.setOnClickListener {
                    // Video entries skip the server call and pass the whole entry to the player as
                    // the "video_data" extra.
                    val intent1 = Intent(mContent, VideoFilePlayActivity::class.java)
                    intent1.putExtra("video_data", bean)
                    mContent.startActivity(intent1)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FileTwoHolder1 {
        return FileTwoHolder1(LayoutInflater.from(parent?.context).inflate(R.layout.item_file_two1, parent, false))
    }

    /**
     * 文件点击
     */
    private fun clickFile(mFileDatas: FileTwoHomeBean1) {
        // The entry id is appended to the path, and the token is sent as "Token <value>" in the
        // Authorization header. The context is used as the OkGo tag, so requests can be cancelled
        // by that tag.
        var request = OkGo.get<String>("https://www.app-host.example/web/click/add/pdfnum/" + mFileDatas.id)
        request.headers("Authorization", "Token " + MyApplication.getInstance().token)
                .tag(mContent)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        try {
                            val jsonObject = JSONObject((response.body()))
                            // optInt gives 0 when "status" is missing, so a JSON reply without
                            // that field still opens the PDF screen.
                            val status = jsonObject.optInt("status")
                            if (status == 0) {
                                val intent = Intent(mContent, PdfFilePlayActivity1::class.java)
                                intent.putExtra("pdf_data", mFileDatas)
                                mContent.startActivity(intent)
                            } else {
                                // For any other status, the server's "detail" text is shown. If
                                // "detail" is absent, optString gives an empty string.
                                ToastUtil.showShortToast(jsonObject.optString("detail"))
                            }
                        } catch (e: JSONException) {
                            // A body that is not a JSON object lands here, and no screen is
                            // opened.
                            ToastUtil.showShortToast("解析异常")
                        }
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // Every HTTP or network failure is shown as a toast with the response
                        // code.
                        ToastUtil.showShortToast("网络异常：${response.code()}")
                    }
                })
    }

    /**
     * 音乐点击
     */
    private fun clcikMusic(mFileDatas: FileTwoHomeBean1) {
        // Works the same way as clickFile, except that it uses the view-count path and opens the
        // music screen with the "music_data" extra.
        var request = OkGo.get<String>("https://www.app-host.example/web/click/add/viewnum/" + mFileDatas.id)
        request.headers("Authorization", "Token " + MyApplication.getInstance().token)
                .tag(mContent)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        Logger.e("dfgisdhfgdjf", "${response.body()}....${response.code()}")
                        try {
                            val jsonObject = JSONObject((response.body()))
                            val status = jsonObject.optInt("status")
                            if (status == 0) {
                                val intent = Intent(mContent, MusicFilePlayActivity1::class.java)
                                intent.putExtra("music_data", mFileDatas)
                                mContent.startActivity(intent)
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"))
                            }
                        } catch (e: JSONException) {
                            ToastUtil.showShortToast("解析异常")
                        }
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // Unlike clickFile, a 404 reply is dropped without any message. Every
                        // other failure code is still shown.
                        if (response.code() != 404) ToastUtil.showShortToast("网络异常：${response.code()}")
                    }
                })
    }


    /**
     * Looks up the four row views once per inflated layout, so binding does not search the view
     * tree again.
     */
    class FileTwoHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item_file_icon1: ImageView = itemView.findViewById(R.id.item_file_icon1)
        val item_file_name1: TextView = itemView.findViewById(R.id.item_file_name1)
        val item_file_type_icon: ImageView = itemView.findViewById(R.id.item_file_type_icon)
        val item_file_num1: TextView = itemView.findViewById(R.id.item_file_num1)
    }
}
