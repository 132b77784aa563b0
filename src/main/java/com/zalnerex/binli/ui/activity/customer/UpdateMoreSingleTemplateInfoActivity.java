package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerShowBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.bean.customer.UpLoadMoreSingleInformationBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the ticked options of one body-part entry, picked by id and mark, and posts them back. The
 * option template is loaded from the server in initExtra.
 */
public class UpdateMoreSingleTemplateInfoActivity extends BaseXActivity {

    private String mTitle;
    List<String> mAllSelectData;
    UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter mAddMoreSingleTemplateInformationAdapter;
    private RecyclerView mMoreTemplateInformationRcy;
    ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas;
    public static Map<Integer,Boolean> map;
    private ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mSelectDatas;
    MoreInformationBean mMMoreInformationBean;
    private MoreInformationBean.BodyPartInfoBean mSelectBean;
    List<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> mMoredata;
    ArrayList<String> mContentList;
    /**
     * mId and mMark together pick the entry in mMMoreInformationBean.body_part_info. The confirm
     * handler and the load callback both require both to match.
     */
    String mId,mMark;//id,mark，owner主要用来修改的时候使用
    private String mOnwer;
    String mCustomerId;
    private String mShop_id;
    private String mGetCustomerId;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_more_template_information);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mMark = intent.getStringExtra("mark");//需要和ID一起传递给后台
        mTitle = intent.getStringExtra("title");
        mOnwer = intent.getStringExtra("onwer");
        // This is the whole record. The confirm handler replaces the matching entry's tips in
        // place, and the success callback posts this same object in an event.
        mMMoreInformationBean = (MoreInformationBean) intent.getSerializableExtra("allData");
        mSelectBean = (MoreInformationBean.BodyPartInfoBean)intent.getSerializableExtra("select");
        // The load callback calls equals on this value, so it must be present. Only "2" restores
        // earlier ticks; any other value shows every option unticked.
        mCustomerId = intent.getStringExtra("customer_id");
        mShop_id = intent.getStringExtra("shop_id");
        // mGetCustomerId goes into the update URL, while mShop_id goes into the load URL.
        mGetCustomerId = getIntent().getStringExtra("get_customer_id");

        setBackTitle("返回");
        setBarTitle(mTitle);
        showDescWithColor("确定", R.color.black).setOnClickListener(new UpdateMoreSingleTemplateInfoActivity$1(this));

    }

    /**
     * Builds the upload from the entry whose id equals mId; mark is not checked here. Each tip
     * keeps only its ticked contentStr values, and a tip with none ticked is dropped. Example:
     * options A (ticked), B, C (ticked) give content ["A","C"]. If no entry matches, id, mark,
     * one_title and owner stay null.
     */
    final void requestData(MoreInformationBean bean) {
        UpLoadMoreSingleInformationBean moreSingleInformationBean = new UpLoadMoreSingleInformationBean();
        if (bean.body_part_info != null && bean.body_part_info.size() > 0) {
            for (int i = 0; i < bean.body_part_info.size(); i++) {
                MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = bean.body_part_info.get(i);
                if (bodyPartInfoBean.id.equals(mId)) {
                    moreSingleInformationBean.id = bodyPartInfoBean.id;
                    moreSingleInformationBean.mark = bodyPartInfoBean.mark;
                    moreSingleInformationBean.one_title = bodyPartInfoBean.one_title;//类别名
                    moreSingleInformationBean.owner = bodyPartInfoBean.owner;
                    List<UpLoadMoreSingleInformationBean.TipsBean> list = new ArrayList<>();
                    // A null tips list leaves the upload's tips unset. An empty one gives an empty
                    // list.
                    if (bodyPartInfoBean.tips != null) {
                        if (bodyPartInfoBean.tips.size() > 0) {
                            for (int j = 0; j < bodyPartInfoBean.tips.size(); j++) {
                                UpLoadMoreSingleInformationBean.TipsBean tipsBean = new UpLoadMoreSingleInformationBean.TipsBean();
                                MoreInformationBean.BodyPartInfoBean.TipsBean infoBean = bodyPartInfoBean.tips.get(j);
                                List<String> conteList = new ArrayList<>();
                                for (int k = 0; k < infoBean.content.size(); k++) {
                                    MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = infoBean.content.get(k);
                                    if (thereBean.select) {
                                        conteList.add(thereBean.contentStr);
                                    }
                                }
                                if (conteList.size() > 0) {
                                    tipsBean.content = conteList;
                                    tipsBean.two_title = infoBean.two_title;
                                    list.add(tipsBean);
                                }

                            }
                        }
                        moreSingleInformationBean.tips = list;

                    }

                }
            }
        }
        Gson gson = new Gson();
        gson.toJson(moreSingleInformationBean);

        String url = "https://api.shop.example/shopclient/customer/update/bodyinfo/" + mGetCustomerId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", moreSingleInformationBean.id);
        httpParams.put("mark", moreSingleInformationBean.mark);
        httpParams.put("one_title", moreSingleInformationBean.one_title);
        httpParams.put("owner", moreSingleInformationBean.owner);
        // tips travel as one JSON-encoded string field; the other fields are sent as plain form
        // values.
        String json = gson.toJson(moreSingleInformationBean.tips);
        List<UpLoadMoreSingleInformationBean.TipsBean> tips = moreSingleInformationBean.tips;

        OkGo.<String>post(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params("id", moreSingleInformationBean.id)
                .params("mark", moreSingleInformationBean.mark)
                .params("one_title", moreSingleInformationBean.one_title)
                .params("owner", moreSingleInformationBean.owner)
                .params("tips", json)
                .execute(new UpdateMoreSingleTemplateInfoActivity$2(this));
    }

    @Override
    protected void initData() {
        mMoreTemplateInformationRcy = (RecyclerView) findViewById(R.id.set_more_template_information_rcy);
        mMoreTemplateInformationRcy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initListener() {
        // The adapter holds this same mDatas instance. The load callback clears and refills it,
        // then only calls notifyDataSetChanged, so assigning a new list here later would leave the
        // adapter showing the old one.
        mDatas = new ArrayList<>();
        mSelectDatas = new ArrayList<>();
        // map is static and is replaced with an empty map each time this runs.
        map = new HashMap<>();
        mAddMoreSingleTemplateInformationAdapter = new UpdateMoreSingleTemplateInfoActivity$AddMoreSingleTemplateInformationAdapter(this, this, mDatas);
        mMoreTemplateInformationRcy.setAdapter(mAddMoreSingleTemplateInformationAdapter);
    }

    @Override
    protected void initExtra() {

        // Loads the option template for this entry. id and mark are sent as query parameters, and
        // the response rebuilds mDatas.
        String url = "https://api.shop.example/shopclient/customer/bodypart/info/update/" + mShop_id + "?id=" + mId + "&mark=" + mMark;
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new UpdateMoreSingleTemplateInfoActivity$3(this));

    }

}
