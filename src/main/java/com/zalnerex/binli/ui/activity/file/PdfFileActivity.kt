/*
 * Shows a paged list of PDF files under a two-column header grid, filled from a paged JSON
 * endpoint. initData requests the URL held in mPdfFileUrl, stores the server's total count and
 * next-page URL, appends the product_eight items to the main list and replaces the grid's items
 * with product_four. Pull-to-refresh resets the URL to the first page and sets isRefresh so the
 * next response clears the main list first. Load-more only requests when the reported total
 * exceeds the items held. Tapping a grid item goes through clickFile, which needs status 0 from
 * the server before the viewer opens.
 */
package com.zalnerex.binli.ui.activity.file

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.zalnerex.binli.MyApplication
import com.zalnerex.binli.R
import com.zalnerex.binli.adapter.filekt.PdfFileAdapter1
import com.zalnerex.binli.adapter.filekt.TodayDataAdapter1
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.bean.file.PdfFileBean
import com.zalnerex.binli.net.HttpUtils
import com.zalnerex.binli.net.MyHttpUtilsInterface
import com.zalnerex.binli.utils.GsonUtil
import com.zalnerex.binli.utils.Logger
import com.zalnerex.binli.utils.ToastUtil
import com.zalnerex.binli.view.LoadUtils
import com.zalnerex.binli.view.MyGridView
import com.zalnerex.binli.view.recycler.NewRecyclerView
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * The fields below are shared by the loading listener, refreshData and the initData callback, so
 * they are reached through non-null assertions after initView has set them.
 */
class PdfFileActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Created in initView only after the first initData call, so the response handler notifies it
     * with a safe call.
     */
    private var mTodayDataAdapter: TodayDataAdapter1? = null
    private var pdf_file_back: TextView? = null
    internal var pdf_file_rcy: NewRecyclerView? = null
    internal var mPdfFileAdapter: PdfFileAdapter1? = null
    /**
     * Backs the main list; the same instance is handed to PdfFileAdapter1, so it is cleared and
     * appended in place and never replaced.
     */
    internal var mPdfUpdateFileDatas: ArrayList<FileTwoHomeBean1>? = null
    /**
     * Backs the header grid; it is cleared and refilled on every successful response, so it holds
     * only the latest page's product_four items.
     */
    internal var mPdfTodayFileDatas: ArrayList<FileTwoHomeBean1>? = null
    /**
     * Set by refreshData and reset by the next successful response, which then empties the main
     * list before appending.
     */
    internal var isRefresh = false
    /**
     * Next page to fetch: it starts at the first page and takes the response's next value after
     * each load.
     */
    internal var mPdfFileUrl: String? = null
    /**
     * Total item count reported by the server, compared with the main list size to decide whether
     * another page exists.
     */
    internal var count: Int = 0
    internal var loadUtils: LoadUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_file)
        initView()
    }

    private fun initView() {
        mPdfFileUrl = "https://www.app.example/web/return/file/more/data"
        mPdfTodayFileDatas = ArrayList()
        mPdfUpdateFileDatas = ArrayList()
        pdf_file_rcy = findViewById(R.id.pdf_file_rcy) as NewRecyclerView
        pdf_file_back = findViewById(R.id.pdf_file_back) as TextView?
        pdf_file_back!!.setOnClickListener(this)
        val manager = LinearLayoutManager(this@PdfFileActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        pdf_file_rcy!!.setLayoutManager(manager)
        // The list must exist before this point because the adapter keeps this reference and shows
        // later changes after notifyDataSetChanged.
        mPdfFileAdapter = PdfFileAdapter1(this@PdfFileActivity, mPdfUpdateFileDatas!!)
        pdf_file_rcy!!.setAdapter(mPdfFileAdapter!!)
        pdf_file_rcy!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                refreshData()
            }

            override fun onLoadMore() {
                Logger.e("sdfkhsdfjksdf", count.toString() + "")
                Logger.e("sdfkhsdfjksdf", mPdfUpdateFileDatas!!.size.toString() + "")
                // With count 25 and 10 items held, another page is fetched; once 25 items are held
                // the test fails and the footer reports no more data.
                if (count > mPdfUpdateFileDatas!!.size) {
                    initData()
                } else {
                    pdf_file_rcy!!.setNoMore(true)
                }
            }
        })
        // Built before the first initData call because initData passes loadUtils to HttpUtils and
        // calls viewFinish on it after a successful load.
        loadUtils = object : LoadUtils(this@PdfFileActivity, pdf_file_rcy, mPdfFileAdapter) {
            override fun onRefresh() {
                refreshData()
            }
        }
        initData()
        val mHeadView = View.inflate(this@PdfFileActivity, R.layout.adapter_my_gridview, null)
        pdf_file_rcy!!.addHeaderView(mHeadView)
        val today_data = mHeadView.findViewById<View>(R.id.item_file_video_title_name) as TextView
        today_data.text = "今日文件"
        val mMyGridView = mHeadView.findViewById<View>(R.id.file_two_home_trible_gridview) as MyGridView
        mMyGridView.horizontalSpacing = 20
        mTodayDataAdapter = TodayDataAdapter1(this@PdfFileActivity, mPdfTodayFileDatas!!)
        mMyGridView.numColumns = 2
        mMyGridView.adapter = mTodayDataAdapter
        mMyGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val bean = mPdfTodayFileDatas!![position]
            clickFile(bean)
        }
    }

    fun refreshData() {
        // Turns load-more back on, since an earlier last page may have switched it off.
        pdf_file_rcy!!.setNoMore(false)
        isRefresh = true
        // Returns to the first page, because mPdfFileUrl otherwise holds the next-page URL.
        mPdfFileUrl = "https://www.app.example/web/return/file/more/data"
        initData()
    }

    fun clickFile(bean: FileTwoHomeBean1) {
        // Reports the click for this file id along with the user's token; the viewer opens only
        // after the reply arrives, not on the tap itself.
        OkGo.get<String>("https://www.app.example/web/click/add/pdfnum/" + bean.id)
                .headers("Authorization", "Token " + MyApplication.getInstance().token)
                .tag(this)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        Logger.e("dfgisdhfgdjf", response.body() + "...." + response.code())
                        try {
                            val josn = JSONObject(response.body())
                            val status = josn.optInt("status")
                            Logger.e("dcsfhsdkjfhdsf", status.toString() + "")
                            // Status 0 passes the whole bean as a Serializable extra to the
                            // viewer; any other status shows the reply's detail text instead.
                            if (status == 0) {
                                val intent = Intent(this@PdfFileActivity,
                                        PdfFilePlayActivity1::class.java)
                                intent.putExtra("pdf_data", bean as Serializable)
                                startActivity(intent)
                            } else {
                                ToastUtil.showShortToast(josn.optString("detail"))
                            }
                        } catch (e: JSONException) {
                            // Reached when the body is not valid JSON.
                            ToastUtil.showShortToast("解析异常")
                        }

                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        ToastUtil.showShortToast("网络异常：" + response.code())
                    }
                })
    }


    fun initData() {
        Logger.e("sdfkhsdfjkhsdfjk", mPdfFileUrl)
        // Only onSuccess is implemented, so the fields below change only when a page loads
        // successfully and keep their old values otherwise.
        HttpUtils(this@PdfFileActivity).getData(mPdfFileUrl, pdf_file_rcy, loadUtils, object : MyHttpUtilsInterface {
            override fun onSuccess(type: Int, url: String, result: String) {
                val bean = GsonUtil.parseJsonToBean(result, PdfFileBean::class.java)
                // Both values from this response steer the next load-more: count feeds the
                // more-data test and next becomes the URL.
                count = bean.detail.count
                mPdfFileUrl = bean.detail.next
                Logger.e("sdfkjhdjkfsdjkfdf", count.toString())
                Logger.e("sdfkjhdjkfsdjkfdf", mPdfFileUrl)
                // Clearing here rather than in refreshData keeps the old list on screen until the
                // new first page has arrived.
                if (isRefresh) {
                    isRefresh = false
                    mPdfUpdateFileDatas!!.clear()
                }
                // The grid is replaced by every response, load-more pages included.
                mPdfTodayFileDatas!!.clear()
                for (i in bean.detail.results.product_four.indices) {
                    val bean1 = FileTwoHomeBean1()
                    bean1.views_count = bean.detail.results.product_four[i].views_count
                    bean1.title = bean.detail.results.product_four[i].title
                    bean1.image = bean.detail.results.product_four[i].image
                    bean1.file_url = bean.detail.results.product_four[i].file_url
                    bean1.play_time = bean.detail.results.product_four[i].play_time
                    bean1.type = bean.detail.results.product_four[i].type
                    bean1.id = bean.detail.results.product_four[i].id
                    bean1.desc = bean.detail.results.product_four[i].desc
                    bean1.teacher = bean.detail.results.product_four[i].teacher
                    bean1.teacher_type = bean.detail.results.product_four[i].teacher_type
                    bean1.desc = bean.detail.results.product_four[i].desc
                    mPdfTodayFileDatas!!.add(bean1)
                }
                // Main-list items are appended, so each page grows the list that the count test in
                // onLoadMore measures.
                for (i in bean.detail.results.product_eight.indices) {
                    val bean1 = FileTwoHomeBean1()
                    bean1.views_count = bean.detail.results.product_eight[i].views_count
                    bean1.title = bean.detail.results.product_eight[i].title
                    bean1.image = bean.detail.results.product_eight[i].image
                    bean1.file_url = bean.detail.results.product_eight[i].file_url
                    bean1.play_time = bean.detail.results.product_eight[i].play_time
                    bean1.type = bean.detail.results.product_eight[i].type
                    bean1.id = bean.detail.results.product_eight[i].id
                    bean1.desc = bean.detail.results.product_eight[i].desc
                    bean1.teacher = bean.detail.results.product_eight[i].teacher
                    bean1.teacher_type = bean.detail.results.product_eight[i].teacher_type
                    bean1.desc = bean.detail.results.product_eight[i].desc
                    mPdfUpdateFileDatas!!.add(bean1)
                }
                // Both adapters are notified, then the refresh header, the load-more footer and
                // the loading view are all ended.
                mPdfFileAdapter!!.notifyDataSetChanged()
                mTodayDataAdapter?.notifyDataSetChanged()
                pdf_file_rcy!!.refreshComplete()
                pdf_file_rcy!!.loadMoreComplete()
                loadUtils!!.viewFinish()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.pdf_file_back -> finish()
        }
    }
}
