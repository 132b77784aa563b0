/*
 * Shows a shop's employees who are outside any group as a pull-to-refresh list with one checkbox
 * per row, and returns the checked employee ids to the calling screen. initData fetches one page
 * from mNoGroupEmployeeUrl, appends it to mData and stores the server's next-page URL and total
 * count. refreshData rewinds the URL and sets isRefresh, so the next successful response replaces
 * mData instead of extending it. The adapter reads mData and records each check in allIdList and
 * mEmployeeData, which last as long as the activity and survive refreshes. Pressing OK hands
 * allIdList back through setResult and finishes.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.Utils;
import com.zalnerex.binli.view.CircleImageView;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SelectStaffActivity extends AppCompatActivity implements View.OnClickListener
{
    private TextView mSelectStaffBack;
    private LinearLayout mNullEmployeeView;
    private LinearLayout mSelectStaffButtom;
    private Button mSelectStaffAddEmployee;
    NewRecyclerView mAllEmployeeRecyclerView;
    private TextView mSelectStaffOK;
    private String mShopID;
    /**
     * Rows shown by the adapter, built up page by page in initData's success callback and cleared
     * only when a refresh response arrives.
     */
    List<ShopListBean.DetailBean> mData;
    ShopListBean mShopListBean;
    /**
     * URL of the next page to fetch: it starts at the shop's first page and is overwritten by the
     * "next" field of each successful response, so repeated initData calls walk forward through
     * the pages.
     */
    String mNoGroupEmployeeUrl;
    /**
     * Set by refreshData and reset by the next successful response, which then clears mData before
     * appending, so a refresh starts the list over.
     */
    boolean isRefresh;
    /**
     * Total number of employees reported by the server; compared with mData.size() to decide
     * whether another page exists.
     */
    int count;
    SelectStaffAdapter mSelectStaffAdapter;
    public static final int resultCode = 101;
    public static final int allIdResultCode = 130;
    /**
     * Ids of checked employees, in the order they were checked; created lazily at the first row
     * bind, so it is still null if no row was ever bound.
     */
    List<String> allIdList;
    /**
     * Checked employee beans, kept in step with allIdList by the checkbox listener.
     */
    List<ShopListBean.DetailBean> mEmployeeData;
    private LoadUtils loadUtils;
    private String mFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_staff);
        ButterKnife.bind(this);
        mFrom = getIntent().getStringExtra("from");
        // The shop id is read only when the caller names itself as one of these two screens; for
        // any other caller mShopID stays null.
        if ("AddEmployeeJobActivity".equals(mFrom) || "CreateGroupActivity".equals(mFrom))
        {
            mShopID = getIntent().getStringExtra("shop_id");
        }
        initView();
        initData();
    }

    private void initView()
    {
        // First-page URL; refreshData rebuilds the same string, so both places must change
        // together.
        mNoGroupEmployeeUrl = "https://shop-api.example/shop/api/employee/out/group/" + mShopID;
        mData = new ArrayList<>();
        mSelectStaffBack = (TextView) findViewById(R.id.select_staff_back);
        mNullEmployeeView = (LinearLayout) findViewById(R.id.select_staff_null);
        mSelectStaffButtom = (LinearLayout) findViewById(R.id.select_staff_buttom);
        mSelectStaffAddEmployee = (Button) findViewById(R.id.select_staff_add_employee);
        mAllEmployeeRecyclerView = (NewRecyclerView) findViewById(R.id.select_all_employee);
        mSelectStaffOK = (TextView) findViewById(R.id.select_staff_ok);
        mSelectStaffBack.setOnClickListener(this);
        mSelectStaffOK.setOnClickListener(this);
        mSelectStaffAddEmployee.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllEmployeeRecyclerView.setLayoutManager(layoutManager);
        mAllEmployeeRecyclerView.addItemDecoration(new MyDivider(this, 0));
        mSelectStaffAdapter = new SelectStaffAdapter();
        mAllEmployeeRecyclerView.setAdapter(mSelectStaffAdapter);
        // Pull-to-refresh restarts from the first page. Load-more fetches the next URL only while
        // fewer rows are loaded than the server's count: count 25 with 10 rows loaded requests
        // another page, while 25 loaded rows turns on the no-more footer.
        mAllEmployeeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                refreshData();
            }

            @Override
            public void onLoadMore()
            {
                if (SelectStaffActivity.this.count > SelectStaffActivity.this.mData.size())
                    initData();
                else
                {
                    mAllEmployeeRecyclerView.setNoMore(true);
                }
            }
        });
        // Load-more is switched off right after the listener is set, so the first initData call
        // and pull-to-refresh drive the requests here.
        mAllEmployeeRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Requests the page at mNoGroupEmployeeUrl with the stored token, tagged with this activity so
     * onDestroy can cancel it. Every branch of the callbacks ends with refreshComplete and
     * loadMoreComplete, so the list's indicators stop whatever the outcome.
     */
    void initData()
    {
        GetRequest<String> request = OkGo.<String>get(mNoGroupEmployeeUrl).tag(this);
        request.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        request.execute(new StringCallback()
        {
            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                // Only the HTTP code is shown; mData and the next-page URL stay unchanged, so a
                // retry asks for the same page.
                ToastUtil.showShortToast("网络异常：" + response.code());
                mAllEmployeeRecyclerView.refreshComplete();
                mAllEmployeeRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response<String> response)
            {
                try
                {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    // Status 0 marks success; any other status shows the server's detail message
                    // and keeps the current rows.
                    if (status == 0)
                    {
                        SelectStaffActivity.this.count = object.optInt("count");
                        SelectStaffActivity.this.mNoGroupEmployeeUrl = object.optString("next");

                        mShopListBean = GsonUtil.parseJsonToBean(response.body(), ShopListBean.class);

                        // Visibility depends only on the page just received, not on all the rows
                        // loaded so far.
                        refreshUI();
                        // The clear happens here, once the response has arrived, so the old rows
                        // stay on screen until the new data replaces them.
                        if (isRefresh)
                        {
                            isRefresh = false;
                            SelectStaffActivity.this.mData.clear();
                        }
                        SelectStaffActivity.this.mData.addAll(mShopListBean.detail);
                        Logger.e("sdjfgbsjdf", SelectStaffActivity.this.mData.size() + "");
                        mSelectStaffAdapter.notifyDataSetChanged();
                        mAllEmployeeRecyclerView.refreshComplete();
                        mAllEmployeeRecyclerView.loadMoreComplete();

                    }
                    else
                    {
                        ToastUtil.showShortToast(object.optString("detail"));
                        mAllEmployeeRecyclerView.refreshComplete();
                        mAllEmployeeRecyclerView.loadMoreComplete();

                    }
                } catch (JSONException e)
                {
                    ToastUtil.showShortToast("解析异常");
                    mAllEmployeeRecyclerView.refreshComplete();
                    mAllEmployeeRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    void refreshData()
    {
        // setNoMore(false) clears any end-of-list footer left by an earlier load-more. isRefresh
        // must be set before initData so its success callback knows to drop the old rows.
        mAllEmployeeRecyclerView.setNoMore(false);
        isRefresh = true;
        mNoGroupEmployeeUrl = "https://shop-api.example/shop/api/employee/out/group/" + mShopID;
        initData();
    }

    void refreshUI()
    {
        // An empty page hides the list and the bottom bar and shows the empty-state view instead.
        if (mShopListBean.detail.size() > 0 && mShopListBean.detail != null)
        {
            mNullEmployeeView.setVisibility(View.GONE);
            mAllEmployeeRecyclerView.setVisibility(View.VISIBLE);
            mSelectStaffButtom.setVisibility(View.VISIBLE);
        }
        else
        {
            mNullEmployeeView.setVisibility(View.VISIBLE);
            mAllEmployeeRecyclerView.setVisibility(View.GONE);
            mSelectStaffButtom.setVisibility(View.GONE);
        }
    }

    class SelectStaffAdapter extends RecyclerView.Adapter
    {

        @Override
        public int getItemCount()
        {
            if (SelectStaffActivity.this.mData != null)
            {
                return SelectStaffActivity.this.mData.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Binds one row from mData and wires its checkbox to the shared selection lists.
            final ShopListBean.DetailBean bean = SelectStaffActivity.this.mData.get(position);
            SelectStaffViewHolder selectStaffViewHolder = (SelectStaffViewHolder) holder;
            selectStaffViewHolder.nameView.setText(bean.name);
            ImageUtil.getInstance().showImage(SelectStaffActivity.this, bean.image_url, selectStaffViewHolder.avatar);
            // Both selection lists are created once, at the first bind, and keep every check.
            if (SelectStaffActivity.this.allIdList == null) SelectStaffActivity.this.allIdList = new ArrayList();
            if (SelectStaffActivity.this.mEmployeeData == null) SelectStaffActivity.this.mEmployeeData = new ArrayList();
            // The old listener is detached before setChecked because a recycled holder still
            // carries the listener of the bean it showed before; setting the box would otherwise
            // add or remove that earlier bean's id.
            selectStaffViewHolder.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from allIdList, so a row scrolled back into view or reloaded
            // by a refresh shows its earlier choice.
            selectStaffViewHolder.checkBox.setChecked(SelectStaffActivity.this.allIdList.contains(bean.id));
            selectStaffViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Checking appends the id and the bean; unchecking removes them, so both lists
                    // follow the checkboxes the user touched.
                    if (isChecked)
                    {
                        SelectStaffActivity.this.allIdList.add(bean.id);
                        SelectStaffActivity.this.mEmployeeData.add(bean);
                    }
                    else
                    {
                        SelectStaffActivity.this.allIdList.remove(bean.id);
                        SelectStaffActivity.this.mEmployeeData.remove(bean);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(SelectStaffActivity.this).inflate(R.layout.select_staff_item_layout, parent, false);
            return new SelectStaffViewHolder(view);
        }

        class SelectStaffViewHolder extends RecyclerView.ViewHolder
        {
            CircleImageView avatar;
            TextView nameView;
            CheckBox checkBox;

            public SelectStaffViewHolder(View itemView)
            {
                super(itemView);
                this.avatar = (CircleImageView) itemView.findViewById(R.id.select_staff_item_avatar);
                this.nameView = (TextView) itemView.findViewById(R.id.select_staff_item_name);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.select_staff_item_checkbox);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Utils.acivityLogout(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.select_staff_add_employee:
                String shop_name = "";
                // If no loaded row's id equals mShopID, shop_name is sent as an empty string.
                for (int i = 0; i < mData.size(); i++)
                {
                    ShopListBean.DetailBean detailBean = mData.get(i);
                    if (mShopID.equals(detailBean.id))
                    {
                        shop_name = detailBean.name;
                    }
                }
                Intent addEmployeeIntent = new Intent(this, InviteActivity.class);
                addEmployeeIntent.putExtra("shop_name", shop_name);
                addEmployeeIntent.putExtra("shop_id", mShopID);
                startActivity(addEmployeeIntent);
                break;
            case R.id.select_staff_ok:
                Intent intent = new Intent();
                // The cast holds because allIdList is an ArrayList; the extra is null if no row
                // was ever bound.
                intent.putExtra("all_id_list", (Serializable) allIdList);
                setResult(allIdResultCode, intent);
                finish();
                break;
            case R.id.select_staff_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels any request still running under this activity's tag before teardown, so its
        // callbacks do not update the views of a finished screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
