/*
 * Fetches the user's shop list from a server and shows it in a pull-to-refresh recycler view.
 * onCreateView inflates the layout, and initView looks up the views and the DAO before init builds
 * the adapter around the shared mColleagueModelList and wires the refresh and load-more listeners.
 * Each call to initData in this class sets isRefresh first, so a successful response clears the
 * list before appending the new entries. onResume triggers a fetch every time the fragment
 * resumes, and onDestroyView cancels requests still pending under this fragment's tag.
 */
package com.zalnerex.binli.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.ShopListAdapter1;
import com.zalnerex.binli.bean.ColleagueModel;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;
import com.zalnerex.binli.view.space.SpaceItemBottom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ColleagueFragment extends Fragment {
    NewRecyclerView mColleRecyclerView;
    private View view;
    private RelativeLayout staffManageTitlebar;
    private String mRole;
    private RelativeLayout mNullDataView;
    private NewRecyclerView mEmployeeListRecyclerView;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private TextView colleTextView;
    Gson mGson;
    /**
     * The adapter is handed this same list object, so responses change it in place and then notify
     * the adapter rather than assigning a new list.
     */
    List<ColleagueModel> mColleagueModelList;
    LoadUtils mLoadUtils;
    ShopListAdapter1 shopAdapter = null;
    /**
     * Total reported by the server's "count" field; onLoadMore compares it with the list size to
     * decide whether to fetch again.
     */
    int count;
    /**
     * When true, the next successful response clears the list before adding entries, then resets
     * this flag to false.
     */
    boolean isRefresh;
    private Gson gson;

    public ColleagueFragment() {

    }

    private void init(View view) {
        gson = new Gson();
        isRefresh = false;
        mGson = new Gson();
        // Created before the adapter at the end of init, which receives this reference.
        mColleagueModelList = new ArrayList<>();
        //点击上方创建店铺字体
        colleTextView.setText(Html.fromHtml("点击上方<font color='#3B85F4'>“创建店铺”</font>来创建您的店铺吧"));
        //设置RecyclerView样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mColleRecyclerView.setLayoutManager(layoutManager);
        mColleRecyclerView.addItemDecoration(new SpaceItemBottom(2));
        MyApplication.getInstance().getUserInfo();
        //设置适配器
        shopAdapter = new ShopListAdapter1(getActivity(), mColleagueModelList, mUserDao, mGreenDaoUtils);
        mColleRecyclerView.setAdapter(shopAdapter);
        mColleRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Example: count 20 with 10 items loaded fetches again; count 10 with 10 items
                // marks no more. Before any successful response count is 0, so load-more only
                // marks no more.
                if (count > mColleagueModelList.size()) {
                    // The endpoint returns the whole list, so the result replaces the current one.
                    isRefresh = true;
                    initData();
                } else {
                    mColleRecyclerView.setNoMore(true);
                }
            }
        });
        // LoadUtils receives the root view, the recycler view and the adapter; its refresh hook
        // reloads the whole list the same way as pull-to-refresh, and each response calls
        // viewFinish on it.
        mLoadUtils = new LoadUtils(view, mColleRecyclerView, shopAdapter) {
            @Override
            public void onRefresh() {
                isRefresh = true;
                initData();
            }
        };
    }

    private void initView(View view) {
        // The views must be found before init runs, since init writes to colleTextView and
        // configures mColleRecyclerView.
        mColleRecyclerView = (NewRecyclerView) view.findViewById(R.id.colleague_recyclerView);
        staffManageTitlebar = (RelativeLayout) view.findViewById(R.id.staff_manage_titlebar);
        colleTextView = (TextView) view.findViewById(R.id.colleague_hint_text_view);
        mNullDataView = (RelativeLayout) view.findViewById(R.id.shop_manager_null_data_view);
        // The DAO and GreenDaoUtils are created here, before init, because init passes both to the
        // adapter constructor.
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        init(view);
    }

    /**
     * 获取店铺列表
     */
    public void initData() {
        // GET with an "Authorization: Token <token>" header; the request is tagged with this
        // fragment so onDestroyView can cancel it.
        OkGo.<String>get("https://www.shop-server.example/shop/api/create")
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Ends the refresh indicator and the LoadUtils loading state when the
                        // request fails.
                        mColleRecyclerView.refreshComplete();
                        mLoadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                // Status 0 means the "detail" field holds the shop list; any other
                                // status is treated as an error, and "detail" is shown as a
                                // message.
                                if (json.optInt("status") == 0) {
                                    count = json.optInt("count");
                                    // A TypeToken is needed because Gson cannot recover the List
                                    // element type from a plain class at runtime.
                                    List<ColleagueModel> shopBeanList = mGson.fromJson(json.optString("detail"),
                                            new TypeToken<List<ColleagueModel>>() {
                                            }.getType());
                                    // Example: after a refresh with 5 items shown and 5 returned,
                                    // the list is cleared first and ends with 5 items rather than
                                    // 10.
                                    if (isRefresh) {
                                        mColleagueModelList.clear();
                                        isRefresh = false;
                                    }
                                    for (int i = 0; i < shopBeanList.size(); i++) {
                                        mColleagueModelList.add(shopBeanList.get(i));
                                    }
                                    // The adapter is told about the change only after the list has
                                    // been fully rebuilt.
                                    shopAdapter.notifyDataSetChanged();
                                    mColleRecyclerView.refreshComplete();
                                } else {
                                    ToastUtil.showCenterToast(json.optString("detail"));
                                    mColleRecyclerView.refreshComplete();
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object still ends the refresh
                                // indicator, so the list does not stay in a loading state.
                                mColleRecyclerView.refreshComplete();
                            }
                            // Runs for every 200 response, whether the status was success, error,
                            // or the body failed to parse.
                            mLoadUtils.viewFinish();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_colleague_manage, null);
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still pending under this fragment's tag once its views are gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreateView, so there is no
        // separate initial load.
        isRefresh = true;
        initData();
    }
}
