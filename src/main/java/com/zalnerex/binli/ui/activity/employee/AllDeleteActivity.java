/*
 * Shows the employees passed in through the intent as a checkable list and deletes the checked
 * ones from a shop in one request. onCreate reads both intent extras before initView, because
 * initView reads mShopListBean's status and detail to fill mData, which the adapter reads. The
 * checkbox listeners add or remove ids in the shared allID list. On confirm, onClick joins that
 * list and deleteData posts it with the shop id. A zero status in the reply sets result code 101
 * and finishes; any other status shows the server's detail text.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.bean.other.FindAllGroupBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.MyDivider;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AllDeleteActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AllDeleteActivity";
    /**
     * Passed to setResult only after a successful delete, so the calling activity can match on 101
     * in onActivityResult.
     */
    public static final int ALL_DELETE_ACTIVITY_RESULTCODE = 101;

    private Button mAddDeleteCancel;

    private RecyclerView mMAllDeleteRecyclerView;

    private Button mAddDeleteOK;


    private FindAllGroupBean.DetailBean mGroupData;
    private ListView mAllDeleteListView;
    private AllDeleteAdapter mAllDeleteAdapter;
    private ShopListBean mShopEmployeeListBean;
    private ShopListBean mShopListBean;
    /**
     * Supplies the id sent as the "shop" parameter; it is read from the "shop_data" extra.
     */
    private ColleCreateBean.DetailBean shop_data;
    /**
     * Rows shown by the adapter; it stays null unless the passed list has status 0, and in that
     * case the adapter reports zero items.
     */
    List<ShopListBean.DetailBean> mData;
    private void initView() {
        mAddDeleteCancel = (Button) findViewById(R.id.all_delete_activty_cancel);
        mMAllDeleteRecyclerView = (RecyclerView) findViewById(R.id.all_delete_activty_listView);
        mAddDeleteOK = (Button) findViewById(R.id.all_delete_activty_OK);
        mAddDeleteCancel.setOnClickListener(this);
        mAddDeleteOK.setOnClickListener(this);
        // Only status 0 copies the detail list; any other status leaves the screen empty.
        if (mShopListBean.status==0){
            mData=mShopListBean.detail;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMAllDeleteRecyclerView.setLayoutManager(linearLayoutManager);
        mMAllDeleteRecyclerView.addItemDecoration(new MyDivider(this, 0));//添加分割线
        mMAllDeleteRecyclerView.setAdapter(new AllDeleteAdapter());
    }

    class AllDeleteAdapter extends RecyclerView.Adapter<AllDeleteViewHolder> {

        @Override
        public AllDeleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(AllDeleteActivity.this).inflate(R.layout.item_all_delete, parent, false);
            AllDeleteViewHolder holder = new AllDeleteViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(AllDeleteViewHolder holder, int position) {
            if (allID == null) allID = new ArrayList<>();
            final ShopListBean.DetailBean bean = mData.get(position);
            holder.nameText.setText(bean.name);
            ImageUtil.getInstance().showImage(AllDeleteActivity.this,bean.image_url,holder.imageView);
            // Track the ids of the checked employees
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(allID.contains(bean.id));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking adds the row's id and unchecking removes its first occurrence, so
                    // allID tracks the visible check state.
                    if (b){
                        String id = bean.id;
                        allID.add(id);
                    }else{
                        String id = bean.id;
                        allID.remove(id);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // mData is null when the passed list did not have status 0, so no rows are drawn.
            if (AllDeleteActivity.this.mData != null) {
                return AllDeleteActivity.this.mData.size();
            }
           return  0;
        }
    }

    class AllDeleteViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView nameText;
        CheckBox checkBox;


        public AllDeleteViewHolder(View itemView) {
            super(itemView);
            this.imageView = (RoundedImageView) itemView.findViewById(R.id.item_all_delete_add_imageView);
            this.nameText = (TextView) itemView.findViewById(R.id.item_all_delete_add_name);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_all_delete_add_checkbox);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_delete_activty_cancel:
                finish();
                break;
            case R.id.all_delete_activty_OK:
                // Join the selected ids with commas
                String ID = "";
                for (int m=0;m<allID.size();m++){
                    String n = allID.get(m);
                    if (m==0){
                        ID=ID+n;
                    }else {
                        ID=ID+","+n;
                    }
                }
                LogUtils.info("15648674874864......"+ID);
                deleteData(ID);
                Log.e(TAG, "onClick: "+ ID );
                break;
        }
    }

    /**
     * Holds the ids of the checked employees and is shared by the adapter's checkbox listeners and
     * onClick. The order follows the order in which the boxes were checked.
     */
    List<String> allID = new ArrayList<>();
    private void deleteData(String ID) {
        // The POST carries an Authorization header of "Token " plus the application's token, the
        // shop id, and the comma-separated ids as user_list.
        PostRequest<String> deleteEMp = OkGo.<String>post("https://www.shop-api.example/shop/api/employee/delete")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params("shop", shop_data.getId())
                .params("user_list", ID);
        deleteEMp.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt gives 0 when "status" is absent, so a JSON reply without a status
                    // field is treated as success.
                    if (jsonObject.optInt("status") == 0) {
                        ToastUtil.showCenterToast("删除成功");
                        Intent intent = new Intent();
                        // Returns the string "AllDeleteActivity" under a key of the same name,
                        // alongside result code 101.
                        intent.putExtra("AllDeleteActivity", "AllDeleteActivity");
                        setResult(ALL_DELETE_ACTIVITY_RESULTCODE, intent);
                        finish();
                    } else {
                        ToastUtil.showCenterToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast includes the HTTP status code from the failed response.
                ToastUtil.showShortToast("网络异常："+response.code());
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_delete_activty_ui);
        // Both extras are read before initView, which dereferences mShopListBean. The key
        // "shop_employeee_data" has to match the key the caller used, spelling included.
        mShopListBean = (ShopListBean) getIntent().getSerializableExtra("shop_employeee_data");
        shop_data = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        initView();
    }
}
