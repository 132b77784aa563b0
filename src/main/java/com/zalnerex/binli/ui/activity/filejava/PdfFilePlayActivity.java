/*
 * Downloads the PDF named by a FileTwoHomeBean1 intent extra to one fixed file on external storage
 * and shows it in a PDFView. initData deletes any earlier copy, builds the loading dialog and
 * starts the download. On success the file is checked at that path and opened at pageNumber, which
 * onPageChanged keeps current. The file is deleted again when the activity stops while finishing,
 * and onDestroy cancels requests tagged with this activity.
 */
package com.zalnerex.binli.ui.activity.filejava;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.utils.Logger;

import java.io.File;

public class PdfFilePlayActivity extends AppCompatActivity implements OnPageChangeListener {
    /**
     * Page passed to defaultPage when the file loads. It starts at 1 and onPageChanged replaces
     * it.
     */
    private int pageNumber = 1;
    private FileTwoHomeBean1 mPdf_data;
    private Gson gson;

    private PDFView pdfview;

    private void getDatasDetail() {
        // dialogLoading must already exist, which is why initData calls setLoading before this
        // method.
        dialogLoading.show();

        Logger.e("sdkfhsdjkfhsdj", mPdf_data.file_url);
        // The tag ties the request to this activity, so cancelTag in onDestroy can cancel it.
        OkGo.<File>get(mPdf_data.file_url)
                .tag(this)
                .execute(new FileCallback(Environment.getExternalStorageDirectory() + "/mediaplayer360/pdf/", "provisional.pdf") { //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dialogLoading.dismiss();
                        Logger.e("sdkfjsdjkfnsd", response.message());
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Success is judged by the file at the fixed path, which is why initData
                        // deletes any earlier copy before downloading.
                        File file = new File(Environment.getExternalStorageDirectory() + "/mediaplayer360/pdf/provisional.pdf");
                        if (file.exists()) {
                            Logger.e("sdkfnsdjkfsdf", "zoule");
                            readPdf( file);
                        } else {
                            Logger.e("sdkfnsdjkfsdf", response.message());
                            dialogLoading.dismiss();
                            Toast.makeText(PdfFilePlayActivity.this, "下载失败，请重新载入！", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }


    SweetAlertDialog dialogLoading;

    /**
     * 阅读PDF
     */
    final void readPdf(File file) {
        try {
            // The dialog is dismissed on both paths, so a failed load does not leave the progress
            // dialog showing.
            pdfview.fromFile(file).defaultPage(pageNumber).onPageChange(this).load();
            dialogLoading.dismiss();
        } catch (Exception ex) {
            dialogLoading.dismiss();
            Toast.makeText(this, "请重新打开", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置加载的样式
     * title,content,loading
     */
    private void setLoading() {
        // Only builds and configures the dialog. getDatasDetail shows it.
        dialogLoading = new SweetAlertDialog(PdfFilePlayActivity.this);
        dialogLoading.setTitleText("提醒框")
                .setContentText("数据加载中，请稍等......")

                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

    }


    protected void initViews() {
        pdfview = (PDFView) findViewById(R.id.pdfView);
        TextView close_pdf_btn = (TextView) findViewById(R.id.close_pdf_btn);
        close_pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected void initData() {
        //1.开始页面删除缓存的pdf文件
        String path = Environment.getExternalStorageDirectory() + "/mediaplayer360/pdf/provisional.pdf";
        File targetFile = new File(path);
        // Without this delete, a copy left from an earlier visit would pass the exists check in
        // onSuccess.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        //2.开始获取数据
        gson = new Gson();
        setLoading();
        getDatasDetail();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_file_play);
        Intent intent = getIntent();
        mPdf_data = (FileTwoHomeBean1) intent.getSerializableExtra("pdf_data");
        initViews();
        initData();

    }

    /**
     * interface OnPageChangeListener
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }


    @Override
    protected void onStop() {
        super.onStop();

        //退出的时候删除缓存的pdf文件
        String path = Environment.getExternalStorageDirectory() + "/mediaplayer360/pdf/provisional.pdf";
        File targetFile = new File(path);
        // isFinishing limits the delete to the activity really closing, so a copy that is only
        // moved to the background keeps its file.
        if (isFinishing() && targetFile.exists()) {
            targetFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished download so its callbacks do not reach the destroyed activity.
        OkGo.getInstance().cancelTag(this);
        dialogLoading.dismiss();
        super.onDestroy();
    }
}
