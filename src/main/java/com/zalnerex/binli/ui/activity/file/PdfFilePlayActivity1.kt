/*
 * Downloads a PDF from the file_url of the FileTwoHomeBean1 passed in the intent and shows it in a
 * PDFView. onCreate reads the bean before initView and init use it. init clears any earlier
 * temporary copy, builds the progress dialog and starts an OkGo download into a fixed path on
 * external storage. On success the file is loaded into the view, and page changes are written back
 * into pageNumber. onStop removes the temporary file once the activity is finishing, and onDestroy
 * cancels the tagged download.
 */
package com.zalnerex.binli.ui.activity.file

import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.pedant.SweetAlert.SweetAlertDialog
import com.joanzapata.pdfview.PDFView
import com.joanzapata.pdfview.listener.OnPageChangeListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.zalnerex.binli.R
import com.zalnerex.binli.bean.file.FileTwoHomeBean1
import java.io.File

class PdfFilePlayActivity1 : AppCompatActivity(), OnPageChangeListener {
    private var pdfview: PDFView? = null
    var dialogLoading: SweetAlertDialog? = null
    /**
     * Set in onCreate from the "pdf_data" extra; initView reads its title and getDatasDetail its
     * file_url, so both must run after onCreate assigns it.
     */
    private var mPdf_data: FileTwoHomeBean1? = null
    // 默认起始页
    private var pageNumber = 1

    private fun initView() {

        pdfview = findViewById(R.id.pdfview) as PDFView

        val pdf_play_back = findViewById(R.id.pdf_play_back) as TextView
        val pdf_play_title = findViewById(R.id.pdf_play_title) as TextView
        pdf_play_title.text = mPdf_data!!.title

        pdf_play_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun init() {
        // This path is both the download target and the file checked in onSuccess, so deleting a
        // leftover copy first ties that existence check to this download.
        var file: File = File(android.os.Environment.getExternalStorageDirectory().toString() + "/appdownloads/pdf/provisional.pdf")
        if (file.exists()) {
            file.delete()
        }
        // setLoading must come first, because getDatasDetail calls show() on dialogLoading through
        // !!.
        setLoading()
        getDatasDetail()
    }

    private fun getDatasDetail() {
        dialogLoading!!.show()
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag(this).
        OkGo.get<File>(mPdf_data!!.file_url).tag(this)
                .execute(object : FileCallback(android.os.Environment.getExternalStorageDirectory().toString() + "/appdownloads/pdf/", "provisional.pdf") {

                    override fun onError(response: Response<File>) {
                        super.onError(response)
                        dialogLoading!!.dismiss()
                        Toast.makeText(this@PdfFilePlayActivity1, "下载失败，请重新载入！", Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(response: Response<File>) {
                        var file: File = File(android.os.Environment.getExternalStorageDirectory().toString() + "/appdownloads/pdf/provisional.pdf")
                        if (file.exists()) {
                            readPdf(file)
                        } else {
                            dialogLoading!!.dismiss()
                            Toast.makeText(this@PdfFilePlayActivity1, "下载失败，请重新载入！", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }

    /**
     * 读取本地pdf
     */
    fun readPdf(file: File) {
        try {
            // pageNumber starts at 1 and only onPageChanged changes it, so the first load opens at
            // page 1; the dialog is dismissed on both the success path and the exception path.
            pdfview!!.fromFile(file)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .load()
            dialogLoading!!.dismiss()
        } catch (e: Exception) {
            dialogLoading!!.dismiss()
            Toast.makeText(this, "请重新打开", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setLoading() {

        dialogLoading = SweetAlertDialog(this)
        dialogLoading!!.setTitleText("提醒框")
                .setContentText("数据加载中，请稍等......").showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdffile_play)
        mPdf_data = intent.getSerializableExtra("pdf_data") as FileTwoHomeBean1
        initView()
        init()
    }


    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
    }

    // 删除临时pdf文件
    override fun onStop() {
        super.onStop()
        var file = File(android.os.Environment.getExternalStorageDirectory().toString() + "/appdownloads/pdf/provisional.pdf")
        // Checking isFinishing keeps the file when the activity is only covered by another screen,
        // and deletes it when the activity is closing.
        if (isFinishing && file.exists()) {
            file.delete()
        }
    }

    override fun onDestroy() {
        OkGo.getInstance().cancelTag(this)
        dialogLoading?.dismiss()
        super.onDestroy()
    }
}
