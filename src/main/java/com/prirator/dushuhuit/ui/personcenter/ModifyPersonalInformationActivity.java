/*
 * Lets the user edit a profile's nickname, sex and avatar, starting from a MyInfoBean.DataBean
 * passed in the launching intent. Sex is picked in an inline wheel panel that takes the save
 * button's place until it is confirmed or cancelled. An avatar goes from camera or album to
 * CutPictureAty for cropping, then is compressed and sent on a worker thread as a hand-built
 * multipart POST, and the returned URL is kept in GlobalFinalCode.PERSON_IMAGE_URL and the
 * "userLogo" preference. Saving sends nickname, sex and that stored URL, and a successful save
 * reloads the profile and closes the screen. The three request codes decide which branch of
 * onActivityResult handles each returning activity.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.bean.my.MyInfoBean;
import com.prirator.dushuhuit.bean.my.UploadImageBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ATCircleImageView;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.SelectDialog;
import com.prirator.dushuhuit.util.SharedUtils;
import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/***
 * 个人资料修改界面
 * */
public class ModifyPersonalInformationActivity extends BaseActivity {
    /**
     * Holds the nickname; onClick reads it, trimmed, when saving.
     */
    private EditText et_one;
    private Button my_exitLogin;
    /**
     * Shows the chosen sex; it changes only through the wheel's confirm button or a server reload,
     * never through typing.
     */
    private TextView et_two;
    private TextView sex_ok;
    private TextView sex_no;
    private RelativeLayout rl_one;
    private WheelView sex_select;
    /**
     * Container for the sex wheel and its confirm and cancel buttons; it is shown in place of the
     * save button.
     */
    private RelativeLayout sex_sel;
    private ATCircleImageView my_update_image;

    /**
     * Request codes: 1 for the camera, 2 for the album, 3 for the crop screen. Each branch of
     * onActivityResult matches one of them, so these values must stay distinct.
     */
    private static final int FLAG_MODIFY_FINISH = 3;
    private final int CAMERA_WITH_DATA = 1;
    private static final int FLAG_CHOOSE_IMG = 2; // 相册

    /**
     * File name under the external storage root. The camera is told to write there, and the camera
     * branch of onActivityResult reads the same path, so both must use this constant.
     */
    public static final String TMP_PATH = "temp.jpg";
    /**
     * Holds the wheel's latest selection until the confirm button copies it into et_two. It starts
     * as the first option, so confirming before any selection event yields "男".
     */
    private String SEX_SELECT = "男";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_modify_personal_information);
        super.onCreate(savedInstanceState);
        initPhotoError();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("详细信息");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GlobalFinalCode.hideKeyboard(ModifyPersonalInformationActivity.this);
        ModifyPersonalInformationActivity.this.finish();
    }

    @Override
    public void initViews() {
        sex_sel = findViewById(R.id.sex_sel);
        sex_ok = findViewById(R.id.sex_ok);
        sex_no = findViewById(R.id.sex_no);
        et_one = findViewById(R.id.et_one);
        et_two = findViewById(R.id.et_two);
        my_exitLogin = findViewById(R.id.my_exitLogin);
        // Despite its name, this button submits the profile; onClick validates the nickname and
        // sex and then calls requestModifyPersonInformation.
        my_exitLogin.setOnClickListener(this);
        rl_one = findViewById(R.id.rl_one);
        my_update_image = findViewById(R.id.my_update_image);
        sex_select = findViewById(R.id.sex_select);
    }

    @Override
    public void initListeners() {
        et_one.setOnClickListener(this);
        et_two.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        sex_no.setOnClickListener(this);
        sex_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The caller must put a MyInfoBean.DataBean under the "user" extra; setUserInfo reads from
        // it with no null check.
        setUserInfo((MyInfoBean.DataBean) getIntent().getSerializableExtra("user"));
    }

    /**
     * Fills the avatar, nickname and sex from the bean. The fallbacks are the default drawable,
     * "暂无" and "男". requestPersonInfo repeats this logic for the reloaded data.
     */
    private void setUserInfo(MyInfoBean.DataBean data) {
        if (CheckUtils.checkNullAndEmpty(data.getImageUrl())) {
            new GlideImageLoader().displayImage(getApplicationContext(), data.getImageUrl(), my_update_image);
        } else {
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, my_update_image);
        }
        et_one.setText(CheckUtils.checkNullAndEmpty(data.getNickname()) ? data.getNickname() : "暂无");
        // Puts the cursor after the last character, so editing starts at the end of the existing
        // nickname.
        et_one.setSelection(et_one.getText().length());
        if (CheckUtils.checkNullAndEmpty(data.getSex())) {
            et_two.setText(data.getSex());
        } else {
            et_two.setText("男");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_one:
                et_one.requestFocus();
                et_one.setSelection(et_one.getText().length());
                break;
            // Opens the inline sex picker: hides the keyboard, swaps the save button for the wheel
            // panel and rebuilds a non-cyclic two-item adapter on each open. The two bringToFront
            // calls make the overlay draw above its siblings.
            case R.id.et_two:
                hideSoftKeyboard(ModifyPersonalInformationActivity.this);
                my_exitLogin.setVisibility(View.GONE);
                sex_sel.setVisibility(View.VISIBLE);
                sex_select.setCyclic(false);
                final List<String> mOptionsItems = new ArrayList<>();
                mOptionsItems.add("男");
                mOptionsItems.add("女");
                sex_select.setAdapter(new ArrayWheelAdapter(mOptionsItems));
                sex_select.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The index is a position in mOptionsItems, so index 1 stores "女".
                        SEX_SELECT = mOptionsItems.get(index);
                    }
                });
                sex_sel.bringToFront();
                sex_select.bringToFront();
                break;
            // The nickname is checked before the sex, so with both empty only the nickname toast
            // shows. The avatar URL sent is whatever PERSON_IMAGE_URL holds, which uploadFile
            // updates after a successful upload.
            case R.id.my_exitLogin:
                String nikeName = et_one.getText().toString().trim();
                String sex = et_two.getText().toString().trim();
                if (CheckUtils.checkNullAndEmpty(nikeName)) {
                    if (CheckUtils.checkNullAndEmpty((sex))) {
                        GlobalFinalCode.hideKeyboard(ModifyPersonalInformationActivity.this);
                        requestModifyPersonInformation(nikeName, sex, GlobalFinalCode.PERSON_IMAGE_URL);
                    } else {
                        Toast.makeText(ModifyPersonalInformationActivity.this, "请选择您的性别!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ModifyPersonalInformationActivity.this, "请输入您的昵称!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_one:
                showSelectPictureMenu();
                break;
            // Cancel hides the wheel and leaves et_two unchanged, discarding any scrolled
            // selection.
            case R.id.sex_no:
                sex_sel.setVisibility(View.GONE);
                my_exitLogin.setVisibility(View.VISIBLE);
                break;
            // Confirm copies SEX_SELECT into et_two and restores the save button.
            case R.id.sex_ok:
                et_two.setText(SEX_SELECT);
                sex_sel.setVisibility(View.GONE);
                my_exitLogin.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because the window token comes from the
     * focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 修改个人信息
     */
    private void requestModifyPersonInformation(final String nikeName, final String sex, final String headUrl) {
        // The shared OkHttpUtil instance is bound to this activity before each request.
        OkHttpUtil mRequestHttpUtil = OkHttpUtil.getInstance();
        mRequestHttpUtil.setActivity(this);

        // Sends nickname, sex and icon URL as three Params. A non-null bean counts as saved and
        // triggers requestPersonInfo, which then closes the screen. A null bean shows "保存失败", and
        // a transport failure shows the serviceErr string while the screen stays open.
        mRequestHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/my/updateMsg", new
                ITRequestResult<LoginBean>() {
                    @Override
                    public void onSuccessful(LoginBean loginBean) {
                        if (loginBean != null) {
                            // The query string here is put together only for the log; the real
                            // values travel as the Param arguments.
                            Log.e("接口请求", "更改个人信息：http://www.shop.example/mall/my/updateMsg?sex=" + sex + "&name=" + nikeName);
                            Toast.makeText(ModifyPersonalInformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            requestPersonInfo();
                        } else {
                            Toast.makeText(ModifyPersonalInformationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorContent) {
                        Log.e("接口请求", "更改个人信息：http://www.shop.example/mall/my/updateMsg?sex=" + sex + "&name=" + nikeName);
                        GlobalFinalCode.NiceToast(ModifyPersonalInformationActivity.this.getApplicationContext(), getResources().getString(R.string.serviceErr));
                    }

                    @Override
                    public void onCompleted() {
                    }
                }, LoginBean.class, new Param("nickName", nikeName), new Param("sex", sex), new Param("iconUrl", headUrl));
    }

    /**
     * 选择图片方式
     */
    public void showSelectPictureMenu() {
        // Each item has its own listener, so the which index passed to onClick is not needed to
        // tell the choices apart.
        SelectDialog selectDialog = new SelectDialog(this);
        selectDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSelectItem("拍照", SelectDialog.SelectItemColor.Black, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startCamera(); //拍照
                    }
                })
                .addSelectItem("从相册选取", SelectDialog.SelectItemColor.Black, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startAlbum(); // 相册
                    }
                })
                .show();
    }

    private String[] sexArry = new String[]{"男", "女"};// 性别选择

    private void showSexChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Preselects index 0. A tap writes sexArry[which] into et_two, so which 1 gives "女", then
        // dismisses the dialog.
        builder.setSingleChoiceItems(sexArry, 0, (dialog, which) -> {
            et_two.setText(sexArry[which]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Routes returning activities. An album pick goes to the crop screen, a crop result is shown
     * and uploaded, and a photo goes to the crop screen from TMP_PATH. Results other than
     * RESULT_OK are ignored. The camera check is a separate if, but the distinct codes mean only
     * one branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果是直接从相册获取
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
            // An album result without data is ignored silently.
            if (data != null) {
                // 得到图片的Uri
                Uri uri = data.getData();
                Log.e("Uri", uri + "");
                //从相册中选择
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //查询选择图片
                    Cursor cursor = getContentResolver().query(
                            uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null);
                    //返回 没找到选择图片
                    if (null == cursor || !cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                        // The failure path closes the cursor itself, because the early return
                        // skips the close further down.
                        if (null != cursor) cursor.close();
                        Toast.makeText(this.getApplicationContext(), "图片没找到", Toast.LENGTH_LONG).show();
                        return;
                    }
                    //光标移动至开头 获取图片路径
                    cursor.moveToFirst();
                    // The DATA column holds the file-system path of the picked image, which the
                    // crop screen receives as "path".
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    Intent intent = new Intent(this, CutPictureAty.class);
                    intent.putExtra("path", path);
                    // The crop screen is started with FLAG_MODIFY_FINISH, so its result comes back
                    // to the second branch.
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);

                } else {
                    // 文件选择
                    Intent intent = new Intent(this, CutPictureAty.class);
                    intent.putExtra("path", uri.getPath());
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                }
            }
        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The crop screen returns the cropped file's location in the "path" extra.
                String path = data.getStringExtra("path");
                Log.e("设置到我的头像", path);
                // 设置图片
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                my_update_image.setImageBitmap(bitmap);
                // The file is decoded again here, so the bitmap on screen and the one handed to
                // compression are separate objects.
                imageToFile(BitmapFactory.decodeFile(path));
            }
        }
        // 直接拍照获取
        if (requestCode == CAMERA_WITH_DATA && resultCode == Activity.RESULT_OK) {
            // 设置文件保存路径这里放在跟目录下
            String path = Environment.getExternalStorageDirectory() + "/" + TMP_PATH;
            // This is the same location startCamera passed as EXTRA_OUTPUT, so the full photo is
            // read from the file and not from the intent.
            startCropImageActivity(path);
        }
    }


    /**
     * Set on the UI thread in imageToFile before the worker starts; Thread.start makes this write
     * visible to uploadFile.
     */
    private File imageFile;

    /**
     * Compresses first, then runs the upload off the UI thread, since HttpURLConnection must not
     * block the main thread.
     */
    private void imageToFile(Bitmap bitmap) {
        imageFile = CheckUtils.compressImage(bitmap);
        Log.e("文件名称", imageFile.getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFile();
            }
        }).start();
    }

    /**
     * 上传文件至Server的方法
     */
    private void uploadFile() {
        // The body written below has this shape: "--*****" CRLF, the Content-Disposition line
        // CRLF, a blank CRLF, the file bytes, CRLF, then "--*****--" CRLF. The boundary in the
        // header must equal the text after the leading dashes.
        String end = "\r\n";
        String MULTIPART_FORM_DATA = "multipart/form-data";
        String BOUNDARY = "*****";
        try {
            URL url = new URL("http://www.shop.example/mall/my/iconUpload?");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            //允许Input、Output，不使用Cache
            con.setDoInput(true);
            // Output must be enabled before getOutputStream so the connection can carry a request
            // body.
            con.setDoOutput(true);
            con.setUseCaches(false);
            //使用POST方法
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes("--" + BOUNDARY + end);
            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"file\";filename=\"" + imageFile.getName() + "\"" + end);
            // The blank line separates the part headers from the file content.
            ds.writeBytes(end);
            FileInputStream fStream = new FileInputStream(imageFile);
            //设置每次写入1024bytes
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            //从文件读取数据至缓冲区
            while ((length = fStream.read(buffer)) != -1) {
                //将资料写入DataOutputStream中
                ds.write(buffer, 0, length);
            }
            // The CRLF before the closing delimiter belongs to the delimiter, not to the file
            // data.
            ds.writeBytes(end);
            ds.writeBytes("--" + BOUNDARY + "--" + end);
            fStream.close();
            // Flushing before getInputStream makes sure the full body is sent before the response
            // is read.
            ds.flush();
            //取得Response内容
            InputStream is = con.getInputStream();
            int ch;
            StringBuffer responseBuffer = new StringBuffer();
            // Reads the response one byte at a time, turning each byte into one char.
            while ((ch = is.read()) != -1) {
                responseBuffer.append((char) ch);
            }
            // The parsed result touches views, so this work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String content = responseBuffer.toString().trim();
                    if (CheckUtils.checkNullAndEmpty(content)) {
                        UploadImageBean uploadImageBean = new Gson().fromJson(content, UploadImageBean.class);
                        // When the response has no data object, the default avatar is shown.
                        if (uploadImageBean.getData() != null) {
                            if (CheckUtils.checkNullAndEmpty(uploadImageBean.getData().getImgurl())) {
                                new GlideImageLoader().displayImage(getApplicationContext(), uploadImageBean.getData().getImgurl(),
                                        my_update_image);
                            } else {
                                new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, my_update_image);
                            }
                            // Only a non-empty URL replaces PERSON_IMAGE_URL and the "userLogo"
                            // preference, so an empty imgurl leaves the value from earlier in
                            // place for the next save.
                            if (CheckUtils.checkNullAndEmpty(uploadImageBean.getData().getImgurl())) {
                                GlobalFinalCode.PERSON_IMAGE_URL = uploadImageBean.getData().getImgurl();
                                Log.e("上传头像的地址", uploadImageBean.getData().getImgurl());
                                // 设置头像地址
                                SharedUtils.setParam(getApplicationContext(), "userLogo", uploadImageBean.getData().getImgurl());
                            }
                        } else {
                            // 没头像
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, my_update_image);
                        }
                    } else {
                        Toast.makeText(ModifyPersonalInformationActivity.this, "图片资源异常", Toast.LENGTH_SHORT).show();
                    }
                }

            });
            //关闭DataOutputStream
            ds.close();
        } catch (Exception e) {
            // Exceptions from connecting, writing or reading are reported in a dialog on the UI
            // thread, with the exception's text appended to "上传失败".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog("上传失败" + e);
                }
            });
        }
    }

    //显示Dialog的method
    private void showDialog(String mess) {
        // The button's listener is empty; an AlertDialog button dismisses the dialog by itself.
        new AlertDialog.Builder(this).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void startAlbum() {
        Intent getAlbum = new Intent();
        getAlbum.setAction(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, FLAG_CHOOSE_IMG);
    }

    private void startCamera() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        TMP_PATH)));
        Log.e("拍照", Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                TMP_PATH)) + "");
        startActivityForResult(getImageByCamera, CAMERA_WITH_DATA);
    }


    private void startCropImageActivity(String path) {
        Intent intent = new Intent(this, CutPictureAty.class);
        intent.putExtra("path", path);
        Log.e("相册", path);
        // FLAG_MODIFY_FINISH routes the cropped result back to the upload branch.
        startActivityForResult(intent, FLAG_MODIFY_FINISH);
    }


    public String getFilePath(Uri uri) {
        try {
            // A "file" scheme already holds the path. Any other scheme is looked up through the
            // content resolver, and a FileNotFoundException becomes null.
            if (uri.getScheme().equals("file")) {
                return uri.getPath();
            }
            return getFilePathByUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取用户的信息
     */
    private void requestPersonInfo() {
        // Reloads the profile with no parameters.
        OkHttpUtil mRequestHttpUtil = OkHttpUtil.getInstance();
        mRequestHttpUtil.setActivity(this);

        mRequestHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/my/info", new ITRequestResult<MyInfoBean>() {
            @Override
            public void onSuccessful(MyInfoBean myInfoBean) {
                if (myInfoBean != null && myInfoBean.getData() != null) {
                    if (CheckUtils.checkNullAndEmpty(myInfoBean.getData().getImageUrl())) {
                        new GlideImageLoader().displayImage(getApplicationContext(), myInfoBean.getData().getImageUrl(),
                                my_update_image);
                    } else {
                        new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, my_update_image);
                    }
                    et_one.setText(CheckUtils.checkNullAndEmpty(myInfoBean.getData().getNickname()) ? myInfoBean.getData().getNickname() : "暂无");
                    et_one.setSelection(et_one.getText().length());
                    if (CheckUtils.checkNullAndEmpty(myInfoBean.getData().getSex())) {
                        et_two.setText(myInfoBean.getData().getSex());
                    } else {
                        et_two.setText("男");
                    }
                }
                // Runs after any successful response, even one without data, so a save followed by
                // a reload always closes the screen, while onFailure keeps it open.
                finish();
            }

            @Override
            public void onFailure(String errorContent) {
                Log.e("个人信息", "onFailure");
                GlobalFinalCode.NiceToast(ModifyPersonalInformationActivity.this.getApplicationContext(), getResources().getString(R.string.serviceErr));
            }

            @Override
            public void onCompleted() {
                Log.e("个人信息", "onCompleted");
            }
        }, MyInfoBean.class, null);
    }


    private String getFilePathByUri(Uri uri) throws FileNotFoundException {
        // With a null projection, the row holds every column the provider offers.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        // Returns column 1 of the first row, so the result depends on the provider's column order.
        return cursor.getString(1);
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * These BaseActivity callbacks are left empty, so this screen shows no loading state and
     * ignores those success and error hooks.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String err_msg, String err_code) {

    }

    /**
     * Adapts the option list to the wheel: getItemsCount gives the list size and getItem returns
     * the label at that index.
     */
    private class ArrayWheelAdapter implements WheelAdapter {
        private List<String> mOptionsItems;

        public ArrayWheelAdapter(List<String> mOptionsItems) {
            this.mOptionsItems = mOptionsItems;
        }

        @Override
        public int getItemsCount() {
            return mOptionsItems.size();
        }

        @Override
        public Object getItem(int index) {
            return mOptionsItems.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }
    }
}
