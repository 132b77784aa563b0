/*
 * Lists audio items in shared ContentHolder rows and, on a tap, asks the server to count a view
 * before opening the player with the tapped item. The player is started inside the network
 * callback. It does not open when the request fails, the reply is not JSON, or the status is
 * nonzero; each of those cases shows a toast instead. The list is held by reference and must not
 * be null, since getItemCount reads its size directly.
 */
package com.zalnerex.binli.adapter.filekt;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.MusicContentBean;
import com.zalnerex.binli.ui.activity.file.MusicFilePlayActivity1;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Rows of the audio library (MusicFileActivity2). A tap counts a listen (web/click/add/viewnum/{id})
 * and on status 0 opens the player ("music_data"), as the learning home's grid does.
 */
public class MusicContentAdapter extends RecyclerView.Adapter<VideoContentAdapter.ContentHolder> {

    private final Context mContext;
    private final List<MusicContentBean.DetailBean.ResultsBean> mData;

    public MusicContentAdapter(Context context, List<MusicContentBean.DetailBean.ResultsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public VideoContentAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses VideoContentAdapter's holder and item layout; its bind accepts any
        // FileTwoHomeBean1, which ResultsBean extends, so audio and video rows are filled the same
        // way.
        return new VideoContentAdapter.ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_file_content, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoContentAdapter.ContentHolder holder, int position) {
        // The bean is captured at bind time, so a tap sends the item this row showed when it was
        // last bound.
        final MusicContentBean.DetailBean.ResultsBean bean = mData.get(position);
        holder.bind(mContext, bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMusic(bean);
            }
        });
    }

    private void clickMusic(final MusicContentBean.DetailBean.ResultsBean bean) {
        // The item id is appended to the path as it stands, and the stored token goes in an
        // Authorization header with the Token prefix; tagging the request with the context allows
        // it to be cancelled by that tag.
        OkGo.<String>get("http://www.app-server.example/web/click/add/viewnum/" + bean.id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                Intent intent = new Intent(mContext, MusicFilePlayActivity1.class);
                                // ResultsBean inherits Serializable from FileTwoHomeBean1, which
                                // lets the whole row travel as this extra.
                                intent.putExtra("music_data", bean);
                                mContext.startActivity(intent);
                            } else {
                                // Any nonzero status shows the server's detail text; optString
                                // does not throw when detail is missing.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast appends the HTTP status code of the failed response to a fixed
                        // network-error message.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }
}
