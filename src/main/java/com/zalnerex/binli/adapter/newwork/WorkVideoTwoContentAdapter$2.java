package com.zalnerex.binli.adapter.newwork;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.bean.newwork.WorkVideoContentBean;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;

/**
 * Opens the PDF viewer for one row by copying its title and PDF address into a FileTwoHomeBean1.
 */
class WorkVideoTwoContentAdapter$2 implements View.OnClickListener {
    final WorkVideoTwoContentAdapter adapter;
    final WorkVideoContentBean.DetailBean detailBean;

    WorkVideoTwoContentAdapter$2(WorkVideoTwoContentAdapter adapter, WorkVideoContentBean.DetailBean detailBean) {
        this.adapter = adapter;
        this.detailBean = detailBean;
    }

    @Override
    public void onClick(View view) {
        FileTwoHomeBean1 dataBean = new FileTwoHomeBean1();
        dataBean.title = this.detailBean.title;
        dataBean.file_url = this.detailBean.pdf_file_url;
        Intent intent = new Intent(this.adapter.mContext, PdfFilePlayActivity1.class);
        // The bean is sent as an extra under "pdf_data", so its class must be Parcelable or
        // Serializable for putExtra to take it.
        intent.putExtra("pdf_data", dataBean);
        this.adapter.mContext.startActivity(intent);
    }
}
