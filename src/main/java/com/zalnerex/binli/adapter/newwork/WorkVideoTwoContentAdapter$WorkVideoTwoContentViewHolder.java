package com.zalnerex.binli.adapter.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Looks up the four row views once per inflated row so that binding does not search for them
 * again.
 */
class WorkVideoTwoContentAdapter$WorkVideoTwoContentViewHolder extends RecyclerView.ViewHolder {
   TextView work_video_content_tv_name;
   TextView work_video_content_tv_name1;
   LinearLayout work_video_content_ll_video;
   LinearLayout work_video_content_ll_pdf;
   final WorkVideoTwoContentAdapter adapter;

   public WorkVideoTwoContentAdapter$WorkVideoTwoContentViewHolder(WorkVideoTwoContentAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      // These ids must exist in layout_recycleritem_work_video_two_content_item, because
      // findViewById returns null for a missing id.
      this.work_video_content_tv_name = (TextView)itemView.findViewById(R.id.work_video_content_tv_name);
      this.work_video_content_tv_name1 = (TextView)itemView.findViewById(R.id.work_video_content_tv_name1);
      this.work_video_content_ll_video = (LinearLayout)itemView.findViewById(R.id.work_video_content_ll_video);
      this.work_video_content_ll_pdf = (LinearLayout)itemView.findViewById(R.id.work_video_content_ll_pdf);
   }
}
