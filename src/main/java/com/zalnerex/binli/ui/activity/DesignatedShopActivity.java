/*
 * Lets the user tick shops from a list passed in the launching Intent, then returns the chosen
 * shops to the caller. onCreate reads the current shop id and the full shop list, and initView
 * wires a vertical RecyclerView whose inner adapter keeps two lists of selected ids and titles,
 * updated together. When bound, the row matching the current shop is ticked, locked and added to
 * the selection. Both the OK button and the back key join those lists into comma-separated strings
 * and finish with designatedShopResultCode.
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
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.EmployeeGroupListBean;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MyDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定门店
 */

public class DesignatedShopActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mDesignatedShopRecyclerView;
    private Button mDesignatedShopOK;

   /**
    * Result code passed to setResult by both exit paths; the caller matches on it to read
    * select_shop_id and select_shop_name.
    */
   public static final int designatedShopResultCode=0X0000079;
    private DesignatedShopAdapter mDesignatedShopAdapter;
    /**
     * Id of the shop that must stay selected; compared against each row's id during binding.
     */
    String mShopID;
    List<ColleCreateBean.DetailBean> mData;
    private EmployeeGroupListBean mEmployeeGroupListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designatedshop);

        mShopID = getIntent().getStringExtra("shop_id");
        // Unchecked cast of a Serializable extra; if the extra is absent mData stays null and
        // getItemCount reports zero rows.
        mData= (List<ColleCreateBean.DetailBean>) getIntent().getSerializableExtra("all_shop_data");



        initView();
    }

    private void initView() {

        mDesignatedShopRecyclerView = (RecyclerView) findViewById(R.id.designatedShopRecyclerView);
        mDesignatedShopOK = (Button) findViewById(R.id.designatedShopOK);

        mDesignatedShopOK.setOnClickListener(this);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDesignatedShopRecyclerView.setLayoutManager(mLayoutManager);
        MyDivider shopDivider = new MyDivider(this, LinearLayoutManager.HORIZONTAL);
        mDesignatedShopRecyclerView.addItemDecoration(shopDivider);
        mDesignatedShopAdapter = new DesignatedShopAdapter();
        mDesignatedShopRecyclerView.setAdapter(mDesignatedShopAdapter);

    }

    /**
     * Back does not cancel: it returns the current selection exactly like the OK button. For
     * example, titles [A, B] and ids [3, 7] give "A,B" and "3,7", and with nothing selected both
     * extras are empty strings. super.onBackPressed is not called; finish closes the screen
     * instead.
     */
    @Override
    public void onBackPressed() {
String seleShopName="";
        for (int i=0;i<mDesignatedShopAdapter.selectedTitles.size();i++){

            // The first item is appended bare and each later one gets a leading comma, so no
            // separator is left at either end.
            seleShopName=i==0?seleShopName+mDesignatedShopAdapter.selectedTitles.get(i):seleShopName+","+mDesignatedShopAdapter.selectedTitles.get(i);
         }
        String seleShopId="";
        for (int i=0;i<mDesignatedShopAdapter.selectedIds.size();i++){

            seleShopId=i==0?seleShopId+mDesignatedShopAdapter.selectedIds.get(i):seleShopId+","+mDesignatedShopAdapter.selectedIds.get(i);
         }

        Intent intent1=new Intent();
        intent1.putExtra("select_shop_id",seleShopId);
        intent1.putExtra("select_shop_name",seleShopName);
        setResult(designatedShopResultCode,intent1);
        finish();

    }


    /**
     * Builds and returns the same comma-joined ids and titles as onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.designatedShopOK:
                String seleShopName="";
        for (int i=0;i<mDesignatedShopAdapter.selectedTitles.size();i++){

            seleShopName=i==0?seleShopName+mDesignatedShopAdapter.selectedTitles.get(i):seleShopName+","+mDesignatedShopAdapter.selectedTitles.get(i);
         }
        String seleShopId="";
        for (int i=0;i<mDesignatedShopAdapter.selectedIds.size();i++){

            seleShopId=i==0?seleShopId+mDesignatedShopAdapter.selectedIds.get(i):seleShopId+","+mDesignatedShopAdapter.selectedIds.get(i);
         }

                Intent intent1=new Intent();
                intent1.putExtra("select_shop_id",seleShopId);
                intent1.putExtra("select_shop_name",seleShopName);
                setResult(designatedShopResultCode,intent1);
                finish();


                break;

        }
    }


   /**
    * Holds the selection state for the whole list; selectedIds and selectedTitles are always added
    * to and removed from together, so they grow and shrink in step.
    */
   class DesignatedShopAdapter extends RecyclerView.Adapter{

       List<String> selectedIds=new ArrayList<>();
           List<String> selectedTitles=new ArrayList<>();


       @Override
       public int getItemCount() {
           if (mData!=null){
               return mData.size();
           }
           return 0;
       }

       @Override
       public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


           final ColleCreateBean.DetailBean bean=mData.get(position);
           DesignatedShopViewHolder shopHolder=(DesignatedShopViewHolder) holder;


           shopHolder.titleView.setText(bean.getTitle());

           // The listener is cleared before setChecked so that restoring a recycled row's state
           // does not fire the previous row's listener and change the selection.
           shopHolder.checkBox.setOnCheckedChangeListener(null);
           shopHolder.checkBox.setChecked(selectedIds.contains(bean.getId()));
           // Re-enabled because a recycled holder may earlier have shown the locked current shop.
           shopHolder.checkBox.setEnabled(true);

           // The current shop is forced checked and disabled, and it is added to the selection on
           // first bind. The contains check stops it being added again when the row is rebound
           // after scrolling.
           if (mShopID.equals(bean.getId())){
               shopHolder.checkBox.setChecked(true);
               shopHolder.checkBox.setEnabled(false);
               if (!selectedIds.contains(bean.getId())) {
                   selectedIds.add(bean.getId());
                   selectedTitles.add(bean.getTitle());
               }
           }


           // Attached after the state is set, so only user taps reach it; bean is captured per
           // bind, so a tap updates this row's shop.
           shopHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                   if (b) {
                       selectedIds.add(bean.getId());
                       selectedTitles.add(bean.getTitle());
                   } else {
                       // Removal is by value, dropping the first matching entry from each list.
                       selectedIds.remove(bean.getId());
                       selectedTitles.remove(bean.getTitle());
                   }
                   for (int i=0;i<selectedTitles.size();i++){
                       Logger.e("seleasdaskldaskd",selectedTitles.get(i));
                   }
               }
           });
       }

       @Override
       public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

           View itemView = LayoutInflater.from(DesignatedShopActivity.this).inflate(R.layout.item_employeerequest, parent, false);

           return new DesignatedShopViewHolder(itemView);
       }
   }

    /**
     * Caches the checkbox and title views of one item_employeerequest row.
     */
    class DesignatedShopViewHolder extends RecyclerView.ViewHolder{


        CheckBox checkBox;
        TextView titleView;

        public DesignatedShopViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.designatedshopCheckBox);
            titleView = (TextView) itemView.findViewById(R.id.designatedshopTitle);

        }
    }



}
