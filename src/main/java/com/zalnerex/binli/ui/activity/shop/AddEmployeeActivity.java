/*
 * Lists a shop's employees who are in no group, one page at a time, lets the user tick them, and
 * posts the ticked ids to add them to the group passed in the intent. onCreate reads the group and
 * shop id, initView builds the first-page URL, list, adapter and loading listeners, and initData
 * then loads a page. Each successful initData replaces mNoGroupEmployeeUrl with the response's
 * "next" URL, so repeated calls walk forward through pages. refreshData resets that URL and sets
 * isRefresh, so the next response clears the list before adding rows. Ticked ids live in
 * allIdList, which the adapter rows fill and the OK button reads.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddEmployeeActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Group being filled, read from the "group_data" extra; its name is the screen title and its
	 * id is posted as "group".
	 */
	private AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroupData;
	LoadUtils loadUtils;
	private String mShopId;
	private TextView mAddEmployeeBack, mAddEmployeeShopName;
	NewRecyclerView mAddEmployeeRecyclerView;
	private ListView mAddEmployeeListView;
	private TextView mAddEmployeeOK;
	AddEmployeeAdapter mAddEmployeeAdapter;

	/**
	 * Rows from every page loaded so far; the adapter reads this list directly.
	 */
	List<ShopListBean.DetailBean> mData;
	ShopListBean mShopListBean;
	/**
	 * URL of the next page to fetch; it starts at the first page and is overwritten by the
	 * server's "next" value after each successful load.
	 */
	String mNoGroupEmployeeUrl ;
	/**
	 * Total row count reported by the server, compared with mData.size() in onLoadMore to decide
	 * whether another page exists.
	 */
	int count;
	/**
	 * Set by refreshData and cleared by the first successful response, which empties mData before
	 * appending.
	 */
	boolean isRefresh;
/**
 * Ticked employee ids; it stays null until a row is bound, and OK then sends an empty list string.
 */
ArrayList<String> allIdList;

	/**
	 * Posts the group id and the comma-joined ids; status 0 closes the screen, and any other
	 * status shows the server's "detail" text.
	 */
	private void addEmployee(String ids) {
		PostRequest postRequest = OkGo.<String>post("http://api.example/shop/api/group_member/add")
				.tag(this)
				.headers("Authorization", "Token " + MyApplication.getInstance().getToken())
				.params("group",mGroupData.id)
				.params("emp_list",ids);
		postRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				LogUtils.info("ADD_EMPLOYEE_TO_GROUP_URL" + response.body() + "...." + response.code());
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					int status = jsonObject.optInt("status");
					if(status==0){
						ToastUtil.showCenterToast("添加成功");
						finish();
					}else{
						ToastUtil.showShortToast( jsonObject.optString("detail"));
					}
				} catch (JSONException e) {
					ToastUtil.showShortToast("解析异常");
				}

			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				ToastUtil.showShortToast( "网络异常：" + response.code());
			}
		});
	}


	void initData() {
		OkGo.<String>get(mNoGroupEmployeeUrl)
				.tag(this)
				.headers("Authorization", "Token " + MyApplication.getInstance().getToken())
				.execute(new StringCallback() {

					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							int status = jsonObject.optInt("status");
							if (status == 0) {
								// Total and next-page URL are stored before the rows are parsed,
								// so the following load-more call uses the new URL.
								count = jsonObject.optInt("count");
								mNoGroupEmployeeUrl = jsonObject.optString("next");
								mShopListBean = GsonUtil.parseJsonToBean(response.body(), ShopListBean.class);
								// The old rows are cleared only once new data arrives, so they
								// stay on screen while a refresh is in flight.
								if (isRefresh) {
									isRefresh = false;
									mData.clear();
								}
								mData.addAll(mShopListBean.detail);
								mAddEmployeeAdapter.notifyDataSetChanged();
								// Both indicators are ended on every path because the same
								// callback serves pull-to-refresh and load-more.
								mAddEmployeeRecyclerView.refreshComplete();
								mAddEmployeeRecyclerView.loadMoreComplete();
							} else {
								ToastUtil.showShortToast(  jsonObject.optString("detail"));
								mAddEmployeeRecyclerView.refreshComplete();
								mAddEmployeeRecyclerView.loadMoreComplete();
							}
						} catch (JSONException e) {
							ToastUtil.showShortToast("解析异常");
							mAddEmployeeRecyclerView.refreshComplete();
							mAddEmployeeRecyclerView.loadMoreComplete();
						}
						// The loading view is finished after success, server error and parse error
						// alike, and in onError as well.
						loadUtils.viewFinish();

					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						ToastUtil.showShortToast(  "网络异常：" + response.code());
						mAddEmployeeRecyclerView.refreshComplete();
						mAddEmployeeRecyclerView.loadMoreComplete();
						loadUtils.viewFinish();
					}
				});
	}

	private void initView() {
		mNoGroupEmployeeUrl = "http://api.example/shop/api/employee/out/group/"+mShopId;
		mData = new ArrayList<>();
		mAddEmployeeBack = findViewById(R.id.add_employee_back);
		mAddEmployeeShopName = findViewById(R.id.add_employee_shop_name);
		mAddEmployeeRecyclerView =  findViewById(R.id.add_employee_recyclerView);
		mAddEmployeeOK = findViewById(R.id.add_employee_ok);

		mAddEmployeeShopName.setText(mGroupData.name);
		mAddEmployeeBack.setOnClickListener(this);
		mAddEmployeeOK.setOnClickListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mAddEmployeeRecyclerView.setLayoutManager(linearLayoutManager);

		MyDivider divider = new MyDivider(this, 0);
		mAddEmployeeRecyclerView.addItemDecoration(divider);

		mAddEmployeeAdapter = new AddEmployeeAdapter();
		mAddEmployeeRecyclerView.setAdapter(mAddEmployeeAdapter);

		mAddEmployeeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			@Override
			public void onLoadMore() {
				// Example: count 25 with 20 rows loaded fetches the next page; count 20 with 20
				// rows loaded marks the list as having no more.
				if(count>mData.size()){
					initData();
				}else{
					mAddEmployeeRecyclerView.setNoMore(true);
				}
			}
		});
		// LoadUtils gets its own refresh hook, which also goes through refreshData.
		loadUtils = new LoadUtils(this, mAddEmployeeRecyclerView,mAddEmployeeAdapter) {

			@Override
			public void onRefresh() {
				refreshData();
			}
		};

	}

	void refreshData() {
		// Clears the no-more flag so load-more works again after a refresh.
		mAddEmployeeRecyclerView.setNoMore(false);
		isRefresh = true;
		// The URL must be reset because initData replaced it with a later page's URL.
		mNoGroupEmployeeUrl = "http://api.example/shop/api/employee/out/group/"+mShopId;
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.add_employee_back:
				finish();
				break;
			case R.id.add_employee_ok:
				// Joins the ids with commas, e.g. "3", "7", "9" becomes "3,7,9"; with no ids the
				// string stays empty.
				String emp_list = "";
				if (allIdList != null) {
					for (int i=0;i<allIdList.size();i++) {
						if(i==0){
							emp_list =allIdList.get(i);
						}else{
							emp_list +=","+allIdList.get(i);
						}
					}
				}
				addEmployee(emp_list);
				break;
		}
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addemployee);
		// Group and shop id must be read before initView, which uses the group name and builds the
		// URL from mShopId.
		mGroupData = (AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent().getSerializableExtra("group_data");
		mShopId = getIntent().getStringExtra("shop_id");
		LogUtils.info("mgroup_data"+mGroupData.member_list.size());
		// initView must run first because initData's callbacks use mData, the adapter and
		// loadUtils.
		initView();
		initData();

	}

	class AddEmployeeAdapter extends RecyclerView.Adapter<AddEmployeeAdapter.AddEmployeeViewHolder> {

		@Override
		public int getItemCount() {
			if (mData != null) {
				return mData.size();
			} else {
				return 0;
			}
		}

		@Override
		public void onBindViewHolder(final AddEmployeeViewHolder holder, int position) {
			final ShopListBean.DetailBean bean = mData.get(position);
			holder.nameText.setText(bean.name);
			ImageUtil.getInstance().showImage(AddEmployeeActivity.this, bean.image_url, holder.headerIcon);
			// created once so that rebinding rows keeps the ids already selected
			if (allIdList == null) {
				allIdList =  new ArrayList<>();
			}
			// The old listener is removed before setChecked, so restoring a recycled row's state
			// does not fire the previous row's listener and add or remove the wrong id.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(allIdList.contains(bean.id));
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						allIdList.add(bean.id);
					}else {
						// The id is a String, so this removes that id from the list rather than an
						// entry at an index.
						allIdList.remove(bean.id);
					}
				}
			});
		}

		@Override
		public AddEmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(AddEmployeeActivity.this).inflate(R.layout.item_addemployee, parent, false);
			return new AddEmployeeViewHolder(view);
		}

		class AddEmployeeViewHolder extends RecyclerView.ViewHolder {
			RoundedImageView headerIcon;
			TextView nameText;
		    CheckBox checkBox;

			public AddEmployeeViewHolder(View itemView) {
				super(itemView);
				headerIcon =  itemView.findViewById(R.id.item_addemployee_header_icon);
				nameText =  itemView.findViewById(R.id.item_addemployee_name);
				checkBox = itemView.findViewById(R.id.item_addemployee_check);
			}
		}
	}

}
