/*
 * Lists videos in a pull-to-refresh, load-more recycler, with a two-column grid header of today's
 * courses. initView sets up the two lists, the adapters and the listeners, then calls initData,
 * which fetches the page at mVideoFileUrl through HttpUtils. Each response stores the total count
 * and the next page URL, replaces the today list and appends to the main list, so later calls page
 * forward. refreshData resets the URL to the first page and sets isRefresh, so the next response
 * clears the main list before adding to it. Tapping a grid item opens VideoFilePlayActivity with
 * the chosen bean.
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
import com.zalnerex.binli.R
import com.zalnerex.binli.adapter.filekt.TodayDataAdapter1
import com.zalnerex.binli.adapter.filekt.VideoFileAdapter1
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import com.zalnerex.binli.bean.file.VideoFileBean1
import com.zalnerex.binli.net.HttpUtils
import com.zalnerex.binli.net.MyHttpUtilsInterface
import com.zalnerex.binli.utils.GsonUtil
import com.zalnerex.binli.view.LoadUtils
import com.zalnerex.binli.view.MyGridView
import com.zalnerex.binli.view.recycler.NewRecyclerView
import java.util.ArrayList

/**
 * 视频文件内容（只有视频）
 */

class VideoFileActivity1 : AppCompatActivity(), View.OnClickListener {
    private var video_file_back: TextView? = null
    var video_file_rcy: NewRecyclerView? = null
    var mVideoUpdateFileDatas: ArrayList<FileTwoHomeBean1>? = null//更新视频
    private var mTodayDataAdapter: TodayDataAdapter1? = null
    var mVideoTodayFileDatas: ArrayList<FileTwoHomeBean1>? = null//今日视频
    var mVideoFileAdapter: VideoFileAdapter1? = null
    private var loadUtils: LoadUtils? = null

    /**
     * Total item count reported by the server; onLoadMore compares it with the main list size to
     * decide whether another page exists.
     */
    var count: Int = 0//获取总数
    /**
     * URL of the next page to fetch; initData replaces it with detail.next after each response.
     */
    var mVideoFileUrl: String? = null
    /**
     * Set by refreshData and reset by the next successful response, which is also where the main
     * list gets cleared.
     */
    var isRefresh: Boolean = false


    fun initData() {

        // HttpUtils receives the recycler and loadUtils along with the URL; only the success
        // callback is handled here.
        HttpUtils(this).getData(mVideoFileUrl, video_file_rcy, loadUtils, object : MyHttpUtilsInterface {

            override fun onSuccess(code: Int, message: String, json: String?) {
                val mVideoFileBean = GsonUtil.parseJsonToBean(json, VideoFileBean1::class.java)
                count = mVideoFileBean.detail.count
                mVideoFileUrl = mVideoFileBean.detail.next

                // Clearing here rather than in refreshData leaves the old items on screen until
                // the new first page has arrived.
                if (isRefresh) {
                    isRefresh = false
                    mVideoUpdateFileDatas!!.clear()
                }

                // The today list is rebuilt from each response, while the main list below only
                // grows from page to page.
                mVideoTodayFileDatas!!.clear()

                val product_four = mVideoFileBean.detail.results.product_four//今日视频
                for (i in product_four.indices) {
                    // Each entry is copied into a FileTwoHomeBean1, the type that both adapters
                    // show and that the play screen receives as an extra.
                    val fileTwoHomeBean1 = FileTwoHomeBean1()
                    val detailBean = product_four[i]
                    fileTwoHomeBean1.views_count = detailBean.views_count
                    fileTwoHomeBean1.title = detailBean.title
                    fileTwoHomeBean1.image = detailBean.image
                    fileTwoHomeBean1.file_url = detailBean.file_url
                    fileTwoHomeBean1.play_time = detailBean.play_time
                    fileTwoHomeBean1.type = detailBean.type
                    fileTwoHomeBean1.id = detailBean.id
                    fileTwoHomeBean1.desc = detailBean.desc
                    fileTwoHomeBean1.teacher = detailBean.teacher
                    fileTwoHomeBean1.teacher_type = detailBean.teacher_type
                    fileTwoHomeBean1.desc = detailBean.desc
                    mVideoTodayFileDatas!!.add(fileTwoHomeBean1)
                }

                val product_eight = mVideoFileBean.detail.results.product_eight//视频列表
                for (i in product_eight.indices) {
                    val fileTwoHomeBean1 = FileTwoHomeBean1()
                    val detailBean = product_eight[i]
                    fileTwoHomeBean1.views_count = detailBean.views_count
                    fileTwoHomeBean1.title = detailBean.title
                    fileTwoHomeBean1.image = detailBean.image
                    fileTwoHomeBean1.file_url = detailBean.file_url
                    fileTwoHomeBean1.play_time = detailBean.play_time
                    fileTwoHomeBean1.type = detailBean.type
                    fileTwoHomeBean1.id = detailBean.id
                    fileTwoHomeBean1.desc = detailBean.desc
                    fileTwoHomeBean1.teacher = detailBean.teacher
                    fileTwoHomeBean1.teacher_type = detailBean.teacher_type
                    fileTwoHomeBean1.desc = detailBean.desc

                    mVideoUpdateFileDatas!!.add(fileTwoHomeBean1)
                }

                mVideoFileAdapter!!.notifyDataSetChanged()
                // A safe call is used because the header grid's adapter is created in initView
                // after the first initData call.
                mTodayDataAdapter?.notifyDataSetChanged()
                video_file_rcy!!.refreshComplete()
                video_file_rcy!!.loadMoreComplete()
            }
        })
    }

    private fun initView() {
        mVideoFileUrl = "http://www.videoapp.example/web/return/vidio/more/data"

        mVideoTodayFileDatas = ArrayList<FileTwoHomeBean1>()
        mVideoUpdateFileDatas = ArrayList<FileTwoHomeBean1>()

        video_file_rcy = findViewById(R.id.video_file_rcy) as NewRecyclerView
        video_file_back = findViewById(R.id.video_file_back) as TextView?
        video_file_back!!.setOnClickListener(this)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        video_file_rcy!!.setLayoutManager(manager)

        mVideoFileAdapter = VideoFileAdapter1(this, mVideoUpdateFileDatas)
        video_file_rcy!!.setAdapter(mVideoFileAdapter!!)

        video_file_rcy!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                refreshData()
            }

            override fun onLoadMore() {
                // For example, with count 25 and 20 items loaded, another page is fetched; once
                // the list holds 25 items, load-more is switched off.
                if (count > mVideoUpdateFileDatas!!.size) {
                    initData()
                } else {
                    video_file_rcy!!.setNoMore(true)
                }
            }
        })

        // Passed to HttpUtils.getData with each request; its onRefresh override reloads from the
        // first page through refreshData, as a pull-to-refresh does.
        loadUtils = object : LoadUtils(this, video_file_rcy, mVideoFileAdapter) {
            override fun onRefresh() {
                refreshData()
            }
        }

        initData()

        //今日视频
        val headView = View.inflate(this, R.layout.item_file_today, null)
        video_file_rcy!!.addHeaderView(headView)
        val file_m_list = headView.findViewById(R.id.file_m_list) as MyGridView
        val file_item_title = headView.findViewById(R.id.item_file_video_title_name) as TextView
        file_item_title.text = "今日课程"
        file_m_list.horizontalSpacing = 20
        // The grid adapter shares the mVideoTodayFileDatas list, so when initData refills that
        // list and notifies the adapter, the header updates.
        mTodayDataAdapter = TodayDataAdapter1(this, mVideoTodayFileDatas!!)
        file_m_list.numColumns = 2
        file_m_list.adapter = mTodayDataAdapter

        file_m_list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val intent = Intent(this@VideoFileActivity1, VideoFilePlayActivity::class.java)
                // position indexes the grid's own adapter, so it maps straight into the today
                // list.
                intent.putExtra("video_data", mVideoTodayFileDatas!!.get(position))
                startActivity(intent)
            }
        }
    }

    //下拉刷新
    fun refreshData() {
        // Re-enables load-more, which onLoadMore may have switched off at the end of the list.
        video_file_rcy!!.setNoMore(false)
        isRefresh = true
        mVideoFileUrl = "http://www.videoapp.example/web/return/vidio/more/data"
        initData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.video_file_back -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_file)
        initView()
    }
}
