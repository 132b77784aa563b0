/*
 * Lets the user write a notice, attach up to three images and open a screen for choosing
 * receivers. `stringList` is shared by reference with the grid adapter and always ends with an
 * empty-string entry, which the grid draws as the add tile. Tapping that tile opens the photo
 * picker. `onActivityResult` hands the chosen photo to `imageBackSync`, which calls `uploadFile`.
 * A successful upload inserts the returned server path before the placeholder. Tapping any other
 * tile removes that image.
 */
package com.zalnerex.binli.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ImageDeal;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class WriteNoticeActivity extends BaseNewActivity
{

    private EditText et_write_notice;
    private GridView gv_write_notice;
    private TextView tv_select_receive;

    /**
     * Endpoint that receives each picked image as a multipart "file" field.
     */
    private String uploadFileUrl = "https://www.app-server.example//shop/api/upload";
    SweetAlertDialog dialogLoading;
    ArrayList<String> stringList;
    /**
     * Request code for the receiver-selection screen, matched in `onActivityResult`.
     */
    int CHANGE_RECEIVE_PEOPLE=9;

    MyAdapter myAdapter;
//------------------------------上传图片---------------------


    private void imageBackSync(Intent data)
    {
        // The picker is limited to one photo by `setPhotoCount(1)`, so only the first entry is
        // used.
        List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        String back = photos.get(0);

        if (TextUtils.isEmpty(back))
        {
            ToastUtil.showShortToast("图片选择失败");
            return;
        }

        try
        {
            // `ImageDeal.bitmapToString` returns a string that `uploadFile` treats as a local file
            // path. A missing source file is only logged and nothing is uploaded.
            uploadFile(ImageDeal.bitmapToString(back));
        } catch (FileNotFoundException e)
        {
            Log.e("error", "图片压缩异常-WriteNoticeActivity：" + e.toString());
        }
    }


    /**
     * 选择图片
     */
    final void selectImage() {
        // The result comes back through `onActivityResult` under `PhotoPicker.REQUEST_CODE`.
        // Preview is disabled, so the selection returns at once.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(WriteNoticeActivity.this, PhotoPicker.REQUEST_CODE);


    }


    //---------------------------loading----------------------
    private void setLoading()
    {
        // Built once from `initData`, then shown and dismissed around each upload instead of being
        // recreated.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("上传提醒框")
                .setContentText("图片上传中......")
                .showCancelButton(false).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_write_notice);

        setBarTitle("写公告");
        setBackTitle("取消");
    }

    @Override
    protected void initViews()
    {
        et_write_notice = (EditText) findViewById(R.id.et_write_notice);
        gv_write_notice = (GridView) findViewById(R.id.gv_write_notice);

        gv_write_notice.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The last entry is the add tile. For example, with [p1, p2, p3, ""] the tile is
                // at position 3, which the adapter hides and which is ignored here, so no fourth
                // image can be picked. Any earlier position is an image, and tapping it deletes
                // that path.
                if (stringList.size() == position + 1)
                {
                    if (position != 3) {
                        selectImage();
                    }
                } else
                {
                    stringList.remove(position);
                    myAdapter.notifyDataSetChanged();
                }


            }
        });


        tv_select_receive= (TextView) findViewById(R.id.tv_select_receive);
        tv_select_receive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(WriteNoticeActivity.this,SelectNoticeReceiveActivity.class);
                startActivityForResult(intent,CHANGE_RECEIVE_PEOPLE);
            }
        });



    }

    @Override
    protected void initData(){
        // The adapter holds this same list object, so every add or remove here must be followed by
        // `notifyDataSetChanged`.
        stringList = new ArrayList<>();
        // Four columns match the adapter, which sizes each image to a quarter of the screen width.
        gv_write_notice.setNumColumns(4);
        myAdapter = new MyAdapter(this, stringList);
        gv_write_notice.setAdapter(myAdapter);
        setLoading();

    }

    /**
     * Appends the add-tile placeholder while fewer than three entries exist. onCreate calls this
     * after initData.
     */
    @Override
    protected void refreshData2(){
        // On first creation the list is empty here, so it becomes [""], a lone add tile.
        if (stringList.size() < 3) {
            stringList.add("");
        }
        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and receiver results are told apart only by request code, and cancelled results
        // are ignored.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK)
        {

            imageBackSync(data);
        }
        else if(requestCode==CHANGE_RECEIVE_PEOPLE&& resultCode==RESULT_OK)
        {
            // The receiver selection result is only logged; no data is read from the returned
            // intent.
            Log.e("error", "**************back*****************");

        }

    }

    //--------------------------------------------------------------------------------------------上传文件

    public void uploadFile(String uploadUrl)
    {
        File files = new File(uploadUrl);

        // A missing or zero-length file skips the network call and shows a toast instead.
        if (files.exists() && files.length() > 0)
        {
            dialogLoading.show();
            // The request is tagged with this activity and authorised with the app's stored token.
            PostRequest<String> postRequest = OkGo.<String>post(uploadFileUrl)//
                    .tag(this)//
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .params("file", files);


            postRequest.execute(new StringCallback()
            {

                @Override
                public void onError(Response<String> response)
                {
                    ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
                    dialogLoading.dismiss();
                }

                @Override
                public void onSuccess(Response<String> response)
                {
                    try
                    {
                        JSONObject object = new JSONObject(response.body());
                        // A status of 0 means success, with the stored image described by the
                        // "detail" object.
                        if (0 == object.optInt("status"))
                        {
                            JSONObject detailObject = object.optJSONObject("detail");


                            String imgPath = detailObject.optString("path");
                            String imgname = detailObject.optString("name");

                            // The placeholder is removed first and re-added after the new path, so
                            // it stays last. For example, [p1, ""] becomes [p1, p2, ""].
                            stringList.remove(stringList.size() - 1);

                            stringList.add(imgPath);
                            stringList.add("");

                            myAdapter.notifyDataSetChanged();

                        } else
                        {
                            // On a non-zero status, "detail" is read as a plain message for the
                            // user.
                            ToastUtil.showShortToast(object.optString("detail"));
                        }

                    } catch (JSONException e)
                    {
                        ToastUtil.showShortToast("图片上传成功,解析异常!");
                    }
                    // Reached after the success branch, the error-status branch and a JSON parse
                    // failure, so the dialog is closed in each of these cases.
                    dialogLoading.dismiss();
                }
            });


        } else
        {
            ToastUtil.showShortToast("本地文件上传失败");
            Log.e("error", "本地没有文件");
        }
    }


    //------------------------------------------------------gridview 适配器-----------------------------------
    public static class MyAdapter extends BaseAdapter
    {
        /**
         * Draws each entry in the shared path list as a square tile, using the add icon for the
         * final placeholder.
         */
        private Context context; //上下文
        private List<String> stringList;//图片群
        private DisplayMetrics dm;

        MyAdapter(Context context, List<String> stringList)
        {
            this.context = context;
            this.stringList = stringList;
            dm = context.getResources().getDisplayMetrics();
        }

        @Override
        public int getCount()
        {
            return stringList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position index, not the image path.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a fresh view and ignores `convertView`, so no recycled state
            // carries over between tiles.
            View view = LayoutInflater.from(context).inflate(R.layout.gridview_add_real_name, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_add_image);


            //---------修改图片的宽高---------
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // For example, on a 1080-pixel-wide screen each tile is 270 by 270, filling the four
            // columns.
            layoutParams.width = dm.widthPixels / 4;
            layoutParams.height = dm.widthPixels / 4;
            imageView.setLayoutParams(layoutParams);

            // The final entry is always the empty-string placeholder, so it gets the add icon
            // rather than a Glide load.
            if (position == stringList.size() - 1)
            {
                imageView.setImageResource(R.mipmap.add);
            } else
            {
                Glide.with(context).load(stringList.get(position))
                        .into(imageView);
            }

            // Position 3 exists only when three images are attached and the placeholder sits
            // fourth. Hiding it caps the grid at three images while keeping the layout slot.
            if (3 == position)
            {
                imageView.setVisibility(View.INVISIBLE);
            } else
            {
                imageView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}
