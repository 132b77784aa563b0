/*
 * Shows one message, picked by its id, with its replies in a pull-to-refresh list, and offers a
 * button that opens a reply screen. initViews reads msg_type and msg_id from the launching intent,
 * then sets up the list and its adapter. refreshData resets the paging state and calls
 * refreshData2, which fetches the message detail through OkGo and stores the parsed bean and its
 * reply list in activity fields. The adapter reads those fields directly: row 0 is the message
 * with its images or videos in a nested ListView, row 1 has no bound data, and later rows are
 * replies. When the reply screen returns result 101, the list is reloaded.
 */
package com.zalnerex.binli.ui.activity.web;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.MsgReplyBean;
import com.zalnerex.binli.bean.VideoListBean;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.plan.VideoPlayActivity;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider1;
import com.zalnerex.binli.utils.TextMoreTextView;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by an
 * explicit intent; it implements OnClickListener only for the reply button.
 */
@Route(path = "/receive/web")
public class ReceiveWebActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list whose loading callbacks drive refreshData; after every request outcome
     * it must get refreshComplete and loadMoreComplete so its indicators stop.
     */
    NewRecyclerView mKeFuReceiveWebRcy;
    /**
     * Message type from the intent. Only "1" and "8" change the title, the button and the row
     * count; any other value gives an empty list.
     */
    String mMsgType;
    private WebView mWv_kefu_receiver;
    private ImageView mReceiveWebImage;
    private TextView mReceiveWebTime;
    private TextView mReceiveWebContent;
    private LinearLayout mReceiveWebLLSend;
    /**
     * Holds one parsed response per successful load; it is cleared together with mData when
     * isRefresh is set.
     */
    List<MsgReplyBean> mAllData;
    /**
     * Reply rows shown from adapter position 2 on, so position p maps to mData.get(p - 2).
     */
    List<MsgReplyBean.DetailBean.ReplyListBean> mData;
    /**
     * Opens the reply screen; hidden for type "1" and, for other types, shown only while the
     * server reports detail.reply as false.
     */
    Button mKefuReceiverOk;
    private LoadUtils loadUtils;
    private String mLinkUrl;
    /**
     * Total reply count from the last response; onLoadMore compares it with mData.size() to decide
     * whether to fetch again.
     */
    int count;
    /**
     * Built from the intent id, reset in refreshData and replaced by the response's next field.
     */
    String messageListUrl;
    ReceiveWebAdapter mNewsAdapter;
    /**
     * Set by refreshData and consumed by the next successful response, which clears both lists
     * before adding to them.
     */
    boolean isRefresh;
    /**
     * Latest parsed response; it is null until the first success, and the message row binds
     * nothing while it is null.
     */
    MsgReplyBean mMsgReplyBean;
    private String mMessageId;
    /**
     * Message id from the intent; appended to the detail request and passed on to the reply
     * screen.
     */
    private String mMsgId;


    /**
     * Request code for the reply screen; onActivityResult reacts only to this code together with
     * result code 101.
     */
    public static final int RECEIVE_WEB_ACTIVITY_REQUESTCODE = 100;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_receiveweb);
        setBackTitle("返回");
        // The bar title comes from an intent extra whose key is the str_title string resource.
        setBarTitle(getIntent().getStringExtra(getString(R.string.str_title)));

    }

    @Override
    protected void initViews() {

        mMsgType = getIntent().getStringExtra("msg_type");
        mMsgId = getIntent().getStringExtra("msg_id");

        // Type "1" replaces the bar title, while type "8" changes the back-button text rather than
        // the bar title.
        if ("1".equals(mMsgType)) {
            setBarTitle("系统公告");
        } else if ("8".equals(mMsgType)) {
            setBackTitle("每日监管");
        }

        mKefuReceiverOk = (Button) findViewById(R.id.kefu_receiver_ok);
        mKefuReceiverOk.setOnClickListener(this);
        mKeFuReceiveWebRcy = (NewRecyclerView) findViewById(R.id.ke_fu_receive_web_rcy);

        // Type "1" never shows the reply button, because onSuccess also skips its visibility logic
        // for that type.
        if ("1".equals(mMsgType)) {
            mKefuReceiverOk.setVisibility(View.GONE);
        }
        messageListUrl = "https://www.app-server.example/msg/index" + mMsgId;

        mAllData = new ArrayList<>();
        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mKeFuReceiveWebRcy.setLayoutManager(manager);
        //分割线
        MyDivider1 divider = new MyDivider1(this, 0);
        mKeFuReceiveWebRcy.addItemDecoration(divider);

        // The adapter reads mMsgType, mMsgReplyBean and mData straight from the activity, so
        // calling notifyDataSetChanged after each load is all it needs.
        mNewsAdapter = new ReceiveWebAdapter(this);
        mKeFuReceiveWebRcy.setAdapter(mNewsAdapter);

        // 设置加载更多和下拉刷新的监听
        mKeFuReceiveWebRcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                //根据总条数来显示加载图标
                if (count > mData.size()) {
                    // Example: a count of 12 with 10 replies held fetches again, while 10 held (or
                    // a count still at 0 before any load) calls setNoMore. The fetch goes through
                    // refreshData, which sets isRefresh, so the returned replies replace the list
                    // instead of being appended.
                    refreshData();
                } else {
                    mKeFuReceiveWebRcy.setNoMore(true);
                }
            }
        });
        // Load-more is switched off, so onLoadMore above runs only if it is enabled again;
        // pull-to-refresh is the list's own trigger for fetching.
        mKeFuReceiveWebRcy.setLoadingMoreEnabled(false);
    }

    /**
     * Entry point for every reload: it clears the no-more flag so load-more can show again, marks
     * the next response as a refresh and resets messageListUrl before fetching.
     */
    final void refreshData() {
        mKeFuReceiveWebRcy.setNoMore(false);
        isRefresh = true;
        messageListUrl = "https://www.app-server.example/msg/index" + mMsgId;
        refreshData2();
    }

    // Loads the message detail together with its replies
    @Override
    protected void refreshData2() {

        // Requests the detail for mMsgId; the session token goes in the Authorization header with
        // a Token prefix.
        GetRequest getRequest = OkGo.<String>get("https://www.app-server.example/msg/detail/" + mMsgId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken());

        // Tagging the request with the activity lets OkGo cancel it by this tag.
        getRequest.tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A 404 ends quietly with no toast; any other failure code is shown to the
                        // user.
                        if (response.code() != 404) {
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }
                        // Both completion calls run on each path through this callback, so neither
                        // the refresh nor the load-more indicator is left spinning.
                        mKeFuReceiveWebRcy.refreshComplete();
                        mKeFuReceiveWebRcy.loadMoreComplete();

                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only status 0 counts as success. The body is then parsed twice: once
                            // as a JSONObject for count and next, and once by Gson into the bean.
                            if (object.optInt("status") == 0) {
                                Gson gson = new Gson();
                                mMsgReplyBean = gson.fromJson(response.body(), MsgReplyBean.class);
                                count = object.optInt("count");
                                messageListUrl = object.optString("next");

                                // Button visibility follows detail.reply: once a reply exists the
                                // button hides, otherwise it shows. Type "1" keeps the hidden
                                // state set in initViews.
                                if (!"1".equals(mMsgType)) {
                                    if (mMsgReplyBean.detail.reply) {
                                        mKefuReceiverOk.setVisibility(View.GONE);
                                    } else {
                                        mKefuReceiverOk.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Clearing happens only after a good response, so a failed refresh
                                // leaves the previous rows on screen.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mData.clear();
                                    mAllData.clear();
                                }
                                // The message row reads mMsgReplyBean and the reply rows read
                                // mData; both are updated before notifyDataSetChanged.
                                mAllData.add(mMsgReplyBean);
                                mData.addAll(mMsgReplyBean.detail.reply_list);
                                mNewsAdapter.notifyDataSetChanged();
                                mKeFuReceiveWebRcy.refreshComplete();
                                mKeFuReceiveWebRcy.loadMoreComplete();

                            } else {
                                // A non-zero status is reported using the server's detail text.
                                ToastUtil.showShortToast(object.optString("detail"));
                                mKeFuReceiveWebRcy.refreshComplete();
                                mKeFuReceiveWebRcy.loadMoreComplete();

                            }
                        } catch (JSONException e) {
                            // Malformed JSON only shows a toast; the lists and the bean stay as
                            // they were.
                            ToastUtil.showShortToast("解析异常");
                            mKeFuReceiveWebRcy.refreshComplete();
                            mKeFuReceiveWebRcy.loadMoreComplete();

                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the reply screen sets result 101 and marks itself with from =
        // ReceiveActivity. Any other result, including a cancel from the back button, leaves the
        // list untouched.
        if (requestCode == RECEIVE_WEB_ACTIVITY_REQUESTCODE && resultCode == 101) {
            if ("ReceiveActivity".equals(data.getStringExtra("from"))) {
                mKeFuReceiveWebRcy.setVisibility(View.VISIBLE);
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kefu_receiver_ok) {
            // Opens the reply screen for the same message id and waits for its result in
            // onActivityResult.
            Intent intent = new Intent(this, ReceiveActivity2.class);

            intent.putExtra("msg_id", mMsgId);
            startActivityForResult(intent, RECEIVE_WEB_ACTIVITY_REQUESTCODE);
        }
    }


    /**
     * Adapter that reads the activity's fields directly; its activity field serves only to start
     * the image and video screens from click handlers.
     */
    class ReceiveWebAdapter extends RecyclerView.Adapter {

        final ReceiveWebActivity activity;

        public ReceiveWebAdapter(ReceiveWebActivity activity) {
            this.activity = activity;
        }

        /**
         * Row kinds: 0 is the message itself, 1 is a row with no bound data, and every position
         * from 2 on is a reply.
         */
        private static final int TYPE_SEND = 0;
        private static final int TYPE_SHOW = 1;
        private static final int TYPE_REPLY = 2;

        // Type "1" shows only the message itself, type "8" adds a header row and the replies
        @Override
        public int getItemCount() {
            // Example: type "8" with 3 replies gives 5 rows, and type "1" gives row 0 only.
            if ("1".equals(mMsgType)) {
                return 1;
            } else if ("8".equals(mMsgType)) {
                return mData.size() + 2;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on position, so onBindViewHolder can cast holders by the
            // same position tests.
            if (position == 0) {
                return TYPE_SEND;
            } else if (position == 1) {
                return TYPE_SHOW;
            } else {
                return TYPE_REPLY;
            }
        }

        /**
         * Each view type inflates its own layout and wraps it in the matching holder; the casts in
         * onBindViewHolder rely on this pairing.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_SEND) {
                View view = LayoutInflater.from(ReceiveWebActivity.this).inflate(R.layout.item_sendkefu, parent, false);
                SendHolder holder = new SendHolder(view);
                return holder;
            } else if (viewType == TYPE_SHOW) {
                View view = LayoutInflater.from(ReceiveWebActivity.this).inflate(R.layout.item_replykefu_show, parent, false);
                ReplyShowHolder holder = new ReplyShowHolder(view);
                return holder;
            } else {
                View view = LayoutInflater.from(ReceiveWebActivity.this).inflate(R.layout.item_replykefu, parent, false);
                ReplyHolder holder = new ReplyHolder(view);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Row 0 returns early until the first successful load sets mMsgReplyBean.
            if (position == 0) {
                if (mMsgReplyBean == null) {
                    return;
                }
                // The parsed date is used only for the isToday test; the text shown comes from
                // splitting the raw string.
                Date date = DateUtil.parseStringtoDate(mMsgReplyBean.detail.last_mod_time);
                // last_mod_time is "yyyy-MM-dd HH:mm:ss" (the replies' times are UTC). Today the
                // part after the space is shown, otherwise the part before it.
                String[] dataArr = mMsgReplyBean.detail.last_mod_time.split(" ");
                if (DateUtil.isToday(date)) {
                    ((SendHolder) holder).date.setText(dataArr[1]);
                } else {
                    ((SendHolder) holder).date.setText(dataArr[0]);
                }
                ((SendHolder) holder).content.setText(mMsgReplyBean.detail.content);
                // Images take precedence over videos: videos are listed only when image_list is
                // empty. When both lists are empty, the nested ListView keeps whatever adapter it
                // already had.
                if (mMsgReplyBean.detail.image_list.size() != 0) {

                    // A new adapter is built on every bind of row 0.
                    IvListAdapter adapter = new IvListAdapter(ReceiveWebActivity.this, mMsgReplyBean.detail.image_list);
                    ((SendHolder) holder).listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (mMsgReplyBean.detail.video_list.size() != 0) {
                    VideoListAdapter adapter = new VideoListAdapter(ReceiveWebActivity.this, mMsgReplyBean.detail.video_list);
                    ((SendHolder) holder).listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            } else if (position == 1) {
            } else {
                // Replies start at position 2, so position 2 binds mData.get(0).
                MsgReplyBean.DetailBean.ReplyListBean bean = mData.get(position - 2);
                // Final so the click listeners below can still read it after this method returns.
                final List<String> image_list = bean.image_list;

                ((ReplyHolder) holder).image1.setVisibility(View.GONE);
                ((ReplyHolder) holder).image2.setVisibility(View.GONE);
                ((ReplyHolder) holder).image3.setVisibility(View.GONE);
                ((ReplyHolder) holder).playIcon.setVisibility(View.GONE);
                ((ReplyHolder) holder).image1.setOnClickListener(null);
                // Because holders are recycled, all three images and the play icon were hidden and
                // image1's listener was dropped just above. Each branch below re-shows only what
                // this reply needs.
                if (image_list.size() != 0) {
                    if (image_list.size() != 0) {
                        // Up to three images fill image1 to image3 in order; with four or more
                        // images, none is shown at all.
                        if (image_list.size() == 1) {
                            ((ReplyHolder) holder).image1.setVisibility(View.VISIBLE);

                            // The single-image case loads through ImageUtil, while the two- and
                            // three-image cases call Glide directly.
                            ImageUtil.getInstance().showImage(ReceiveWebActivity.this, image_list.get(0), ((ReplyHolder) holder).image1);
                            ((ReplyHolder) holder).image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    // Each listener captures a fixed index into image_list, so a
                                    // tap opens IconActivity with the URL shown in that slot.
                                    intent.putExtra("image_url", image_list.get(0));
                                    activity.startActivity(intent);
                                }
                            });
                            ((ReplyHolder) holder).image2.setVisibility(View.GONE);
                            ((ReplyHolder) holder).image3.setVisibility(View.GONE);
                        } else if (image_list.size() == 2) {
                            ((ReplyHolder) holder).image1.setVisibility(View.VISIBLE);
                            ((ReplyHolder) holder).image2.setVisibility(View.VISIBLE);
                            Glide.with(ReceiveWebActivity.this).load(image_list.get(0)).into(((ReplyHolder) holder).image1);
                            Glide.with(ReceiveWebActivity.this).load(image_list.get(1)).into(((ReplyHolder) holder).image2);
                            ((ReplyHolder) holder).image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    intent.putExtra("image_url", image_list.get(0));
                                    activity.startActivity(intent);
                                }
                            });
                            ((ReplyHolder) holder).image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    intent.putExtra("image_url", image_list.get(1));
                                    activity.startActivity(intent);
                                }
                            });
                            ((ReplyHolder) holder).image3.setVisibility(View.GONE);
                        } else if (image_list.size() == 3) {
                            ((ReplyHolder) holder).image1.setVisibility(View.VISIBLE);
                            ((ReplyHolder) holder).image2.setVisibility(View.VISIBLE);
                            ((ReplyHolder) holder).image3.setVisibility(View.VISIBLE);
                            Glide.with(ReceiveWebActivity.this).load(image_list.get(0)).into(((ReplyHolder) holder).image1);
                            Glide.with(ReceiveWebActivity.this).load(image_list.get(1)).into(((ReplyHolder) holder).image2);
                            Glide.with(ReceiveWebActivity.this).load(image_list.get(2)).into(((ReplyHolder) holder).image3);
                            ((ReplyHolder) holder).image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    intent.putExtra("image_url", image_list.get(0));
                                    activity.startActivity(intent);
                                }
                            });
                            ((ReplyHolder) holder).image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    intent.putExtra("image_url", image_list.get(1));
                                    activity.startActivity(intent);
                                }
                            });
                            ((ReplyHolder) holder).image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IconActivity.class);
                                    intent.putExtra("image_url", image_list.get(2));
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            ((ReplyHolder) holder).image1.setVisibility(View.GONE);
                            ((ReplyHolder) holder).image2.setVisibility(View.GONE);
                            ((ReplyHolder) holder).image3.setVisibility(View.GONE);
                        }
                    } else {
                        ((ReplyHolder) holder).image1.setVisibility(View.GONE);
                        ((ReplyHolder) holder).image2.setVisibility(View.GONE);
                        ((ReplyHolder) holder).image3.setVisibility(View.GONE);
                    }
                } else if (bean.video_list.size() != 0) {
                    // Logged under fixed tags; only the first video of the reply is displayed.
                    Logger.e("kdfjhskdjfhjksdf", bean.video_list.size() + "");
                    ((ReplyHolder) holder).image1.setVisibility(View.VISIBLE);
                    // A video reply reuses image1 for the first entry's thumbnail. Only the play
                    // icon is clickable, since image1's listener was cleared above.
                    final VideoListBean videoListBean = bean.video_list.get(0);
                    Logger.e("sdjfjsdfbhdn", videoListBean.image_url);
                    Logger.e("sdjfjsdfbhdn", videoListBean.play_url);
                    ((ReplyHolder) holder).playIcon.setVisibility(View.VISIBLE);
                    Glide.with(ReceiveWebActivity.this).load(videoListBean.image_url).into(((ReplyHolder) holder).image1);
                    ((ReplyHolder) holder).playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            intent.putExtra("url", videoListBean.play_url);
                            activity.startActivity(intent);
                        }
                    });
                }
                // The avatar shows gray while loading and the default avatar on failure, cropped
                // to fill the rounded view; SOURCE caches the original download on disk.
                Glide.with(ReceiveWebActivity.this)
                        .load(bean.avatar)
                        .placeholder(R.color.gray)
                        .error(R.drawable.default_avatar)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .into(((ReplyHolder) holder).avatar);
                // Reply times are parsed as UTC; replies from today use one formatter and older
                // ones use another.
                if (DateUtil.isToday(DateUtil.parseUTCtoDate(bean.last_mod_time))) {
                    ((ReplyHolder) holder).time.setText(DateUtil.parseUTCtoString2(bean.last_mod_time));
                } else {
                    ((ReplyHolder) holder).time.setText(DateUtil.parseUTCtoString3(bean.last_mod_time));
                }
                ((ReplyHolder) holder).nick.setText(bean.nick);
                ((ReplyHolder) holder).content.setText(bean.reply_content);

            }
        }


        /**
         * Holder for row 0: the date, the message text and a nested ListView for the message's
         * images or videos.
         */
        class SendHolder extends RecyclerView.ViewHolder {
            TextView date, content;
            ListView listView;
            final ReceiveWebAdapter adapter;

            public SendHolder(View itemView) {
                super(itemView);
                this.adapter = ReceiveWebAdapter.this;
                date = (TextView) itemView.findViewById(R.id.item_sendkefu_date);
                content = (TextView) itemView.findViewById(R.id.item_sendkefu_content);
                listView = (ListView) itemView.findViewById(R.id.item_sendkefu_listview);
            }
        }

        /**
         * Row 1 binds nothing, so this holder keeps no views.
         */
        class ReplyShowHolder extends RecyclerView.ViewHolder {
            final ReceiveWebAdapter adapter;

            public ReplyShowHolder(View itemView) {
                super(itemView);
                this.adapter = ReceiveWebAdapter.this;
            }
        }

        /**
         * Holder for reply rows; playIcon is the item_replykefu_iv4 view and is shown only for
         * video replies.
         */
        class ReplyHolder extends RecyclerView.ViewHolder {
            RoundedImageView avatar;
            TextMoreTextView content;
            ImageView image1, image2, image3, playIcon;
            TextView time, nick;
            final ReceiveWebAdapter adapter;

            public ReplyHolder(View itemView) {
                super(itemView);
                this.adapter = ReceiveWebAdapter.this;
                avatar = (RoundedImageView) itemView.findViewById(R.id.item_replykefu_img);
                nick = (TextView) itemView.findViewById(R.id.item_replykefu_name);
                time = (TextView) itemView.findViewById(R.id.item_replykefu_time);
                content = (TextMoreTextView) itemView.findViewById(R.id.item_replykefu_content);
                image1 = (ImageView) itemView.findViewById(R.id.item_replykefu_iv1);
                image2 = (ImageView) itemView.findViewById(R.id.item_replykefu_iv2);
                image3 = (ImageView) itemView.findViewById(R.id.item_replykefu_iv3);
                playIcon = (ImageView) itemView.findViewById(R.id.item_replykefu_iv4);
            }
        }
    }

    /**
     * Shared by IvListAdapter and VideoListAdapter; only the video adapter looks up playIcon.
     */
    class IvListViewHolder {
        ImageView image, playIcon;
        final ReceiveWebActivity activity;

        IvListViewHolder(ReceiveWebActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Lists the message's image URLs at full width inside row 0's ListView.
     */
    private class IvListAdapter extends BaseAdapter {

        private List<String> mList = new ArrayList<>();
        private DisplayMetrics dm;
        final ReceiveWebActivity activity;

        public IvListAdapter(ReceiveWebActivity activity, List<String> images) {
            this.activity = activity;
            // Stores the given list reference, which replaces the empty list from the field
            // initializer.
            this.mList = images;
            // Screen metrics are read once and used to size every image.
            dm = activity.getResources().getDisplayMetrics();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            if (mList != null) {
                return mList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IvListViewHolder holder;
            // A reused view carries its holder as its tag, while a new view is inflated and tagged
            // here.
            if (convertView != null) {
                holder = (IvListViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_iv, null);
                holder = new IvListViewHolder(activity);
                convertView.setTag(holder);
                holder.image = (ImageView) convertView.findViewById(R.id.item_list_iv);
            }
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Each image takes the full screen width with a 16:9 height: a width of 1080 px gives
            // 1080 * 90 / 160 = 607 px after integer division.
            layoutParams.width = dm.widthPixels;
            layoutParams.height = layoutParams.width * 90 / 160;
            holder.image.setLayoutParams(layoutParams);
            String url = mList.get(position);
            Picasso.with(activity).load(url).into(holder.image);
            return convertView;
        }
    }

    /**
     * Works like IvListAdapter but for VideoListBean entries: a full-width 16:9 thumbnail with a
     * play icon that opens VideoPlayActivity.
     */
    private class VideoListAdapter extends BaseAdapter {

        private List<VideoListBean> mVideoList = new ArrayList<>();
        private DisplayMetrics dm;
        final ReceiveWebActivity activity;

        public VideoListAdapter(ReceiveWebActivity activity, List<VideoListBean> videos) {
            this.activity = activity;
            this.mVideoList = videos;
            dm = activity.getResources().getDisplayMetrics();
        }

        @Override
        public int getCount() {
            return mVideoList.size();
        }

        @Override
        public Object getItem(int position) {
            if (mVideoList != null) {
                return mVideoList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IvListViewHolder holder;
            if (convertView != null) {
                holder = (IvListViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_iv, null);
                holder = new IvListViewHolder(activity);
                holder.image = (ImageView) convertView.findViewById(R.id.item_list_iv);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.item_list_play);
                convertView.setTag(holder);
            }
            final VideoListBean bean = mVideoList.get(position);
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = dm.widthPixels;
            layoutParams.height = layoutParams.width * 90 / 160;
            holder.image.setLayoutParams(layoutParams);
            // The play icon is shown on every row, and its listener is set again on each bind so a
            // recycled view plays its current video.
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.putExtra("url", bean.play_url);
                    activity.startActivity(intent);
                }
            });
            Picasso.with(activity).load(bean.image_url).into(holder.image);
            return convertView;
        }
    }

    /**
     * Holder for IconAdapter rows: an icon image and a badge image.
     */
    class IconHolder {
        ImageView icon, badge;
        final ReceiveWebActivity activity;

        IconHolder(ReceiveWebActivity activity) {
            this.activity = activity;
        }
    }


    /**
     * Adapter over icon URLs loaded with Glide; the type passed in decides whether the badge
     * shows.
     */
    class IconAdapter extends BaseAdapter {
        final ReceiveWebActivity activity;

        public IconAdapter(ReceiveWebActivity activity, List<String> urls, int type) {
            this.activity = activity;
            this.urls = urls;
            this.type = type;
        }

        int type;
        List<String> urls = new ArrayList<>();

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every position, so this adapter
            // supplies views but no item data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IconHolder holder;
            if (convertView != null) {
                holder = (IconHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_body_icon, null);
                holder = new IconHolder(activity);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_body_icon_img);
                holder.badge = (ImageView) convertView.findViewById(R.id.item_body_icon_badge);
                convertView.setTag(holder);
            }
            // Any type other than 1 makes the badge visible; for type 1 it is left alone here and
            // keeps the layout's own visibility.
            if (type != 1) {
                holder.badge.setVisibility(View.VISIBLE);
            }
            String url = urls.get(position);
            Glide.with(activity).load(url).into(holder.icon);
            return convertView;
        }
    }
}
