/*
 * Lets the signed-in user edit their profile. It shows the cached user info, changes gender,
 * location and birthday through pop-up pickers, and replaces the avatar by camera or gallery, then
 * crop, then upload. init loads the bundled province and city table, fills the views and asks for
 * an upload token tied to a newly generated file name, and onResume re-reads the user info from
 * UserManager each time the screen returns. Each picker confirmation goes through modifyInfoData,
 * which posts one field as JSON and updates the cached user info only when the server answers code
 * 0. The avatar flow runs from checkPermission through doneUpLoadImg and onActivityResult request
 * codes 1, 2 and 3 to upLoadFile, while a Handler-driven runnable animates the upload percentage.
 */
package com.wf.dance.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.CityCodeBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UpTokenBean;
import com.wf.dance.bean.UpdateUserInfoParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.PermissionUtils;
import com.wf.dance.util.PhotoBitmapUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CustomPopWindow;
import com.wf.dance.widget.CustomProgress;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.WheelView.OnWheelChangedListener;
import com.wf.dance.widget.WheelView.WheelView;
import com.wf.dance.widget.WheelView.adapters.ListCityWheelAdapter;
import com.wf.dance.widget.WheelView.adapters.ListWheelAdapter;
import com.wf.dance.widget.WheelView.adapters.NumericWheelAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：编辑资料页面
 */

public class InformationActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    @BindView(R.id.title)
    DanceTitleView mTitle;
    @BindView(R.id.user_name_rl)
    RelativeLayout mUserNickNameRl;
    @BindView(R.id.user_gender_rl)
    RelativeLayout mUserGenderRl;
    @BindView(R.id.user_birthday_rl)
    RelativeLayout mBirthRL;
    @BindView(R.id.user_location_rl)
    RelativeLayout mLoacationRl;
    @BindView(R.id.user_signature_rl)
    RelativeLayout mSignatureRl;
    @BindView(R.id.user_touxiang_rl)
    RelativeLayout mUserImgRl;
    @BindView(R.id.user_name_id)
    TextView mUserName;
    @BindView(R.id.user_gender_id)
    TextView mGenderTv;
    @BindView(R.id.user_location_id)
    TextView mLocationTv;
    @BindView(R.id.user_birthday_id)
    TextView mBirthDayTv;
    @BindView(R.id.user_signature_id)
    TextView mSignatureTv;
    @BindView(R.id.user_img_id)
    CircleImageView mUserImg;
    @BindView(R.id.user_progressbar_id)
    CustomProgress mProgress;
    @BindView(R.id.user_progress_id)
    TextView mProgressTv;
    @BindView(R.id.info_parent_id)
    ViewGroup mParentView;
    /**
     * Holds the birthday as "y-M-d" without zero padding. upUserInfo loads it from the user info,
     * updateDays rewrites it on every date wheel change, and the birthday confirm sends it to the
     * server.
     */
    String mBirthDay;//缓存生日数据
    /**
     * findCodeCity fills this with the province and city joined by a space, and updateCities
     * overwrites it with the province name alone. The location confirm reads it again from the
     * wheel before sending.
     */
    String mCurrentProvince;//主要用来记录 当前省、市
    /**
     * Set by findCodeCity from the saved location code, and used only once, as the first position
     * of the province wheel when the location pop-up is built.
     */
    int mCurrentProvinceIndex;//省份选择item记录
    /**
     * A value of 0 makes updateCities start the city wheel in the middle of the list instead of at
     * this index.
     */
    int mCurrentCityIndex;
    String mCurrentLocation;
    String locationCode;
    int genderChoose;//缓存性别选择结果
    PopupWindow mLocationPop;
    PopupWindow mBirthPop;
    WheelView mProvinceWheelView;
    WheelView mCityWheelView;
    WheelView mYearWheelView;
    WheelView mMonthWheelView;
    WheelView mDayWheelView;
    Calendar calendar;
    /**
     * Real upload progress as a whole percent (0–100), written by the upload progress callback and
     * read by the runnable.
     */
    int mCurrentProgress;//当前的进度
    /**
     * Percent now on screen. upLoadFile resets it to 0, and that 0 tells the first progress
     * callback to start the animation loop.
     */
    int mShowProress = 1;
    int mPerProress;

    NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    String phone;
    String name;
    private Bitmap mCoverBitmap;
    /**
     * "0" means female. In upUserInfo any other non-empty value is shown as male, and the gender
     * pop-up sends "1" for male.
     */
    String gender = "0";
    String url;
    String age;
    /**
     * Wheel indices for the birthday picker. The year index counts back from the current year, and
     * month and day are zero-based.
     */
    int mCurYear;
    int mCurMonth;
    int mCurDay;

    TextView mCancelTv, mConfirmTv, mBirthConfirmTv;
    CustomPopWindow mPicturePopupWindow;
    CustomPopWindow mGenderPop;
    CityCodeBean mCityData;
    List<CityCodeBean.Province> mProvinceDatas;
    List<CityCodeBean.City> mListCity;
    Uri imageUri;
    String imgPath;
    String[] mGenderString;
    String[] mImgString;
    UserInfoBean mUserInfo;
    /**
     * Filled asynchronously by the token response. The avatar row will not open the picture pop-up
     * while this is empty.
     */
    String uploadToken;
    String uploadUrl;
    /**
     * Generated name used both as the local image file name and as the upload key, so it must be
     * the name the current token was requested for.
     */
    String filePath;
    String mCurrentCity;
    String mCurrentCode;

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.modify_activity_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // City data must be parsed before upUserInfo, because findCodeCity inside it searches
        // mProvinceDatas to find the picker's starting indices.
        mUserInfo = UserManager.getInstance().getUserInfo();
        initCityData();
        upUserInfo();
        mTitle.setTitle("编辑资料");

        mUserImgRl.setOnClickListener(this);
        mUserNickNameRl.setOnClickListener(this);
        mUserGenderRl.setOnClickListener(this);
        mBirthRL.setOnClickListener(this);
        mLoacationRl.setOnClickListener(this);
        mSignatureRl.setOnClickListener(this);
        mBirthRL.setOnClickListener(this);
        mUserGenderRl.setOnClickListener(this);
        mGenderString = getResources().getStringArray(R.array.gender_pop);
        mImgString = getResources().getStringArray(R.array.image_pop);
        // A file name is generated only when a user info exists.
        if (UserManager.getInstance().getUserInfo() != null) {
            upFilePath();
        }
        // The first token is requested for the file name just made, which the upload uses as its key.
        requestUpToken(filePath, 0);
    }


    /**
     * Linear search of every province's cities for a matching city code. A match records both
     * indices and sets mCurrentProvince. The inner break leaves the city loop, and the non-empty
     * check then leaves the province loop. An empty code shows the unknown-location text instead,
     * and a missing table returns without changes.
     */
    public void findCodeCity(String code) {
        if (TextUtils.isEmpty(code)) {
            mLocationTv.setText(R.string.unknown_planet);
            return;
        }
        if (mProvinceDatas == null || mProvinceDatas.size() <= 0) {
            return;
        }
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            List<CityCodeBean.City> list = mProvinceDatas.get(i).getCitySecond();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getCityCode().equals(code)) {
                    mCurrentCityIndex = j;
                    mCurrentProvinceIndex = i;
                    mCurrentProvince = mProvinceDatas.get(i) + " " + list.get(j);
                    break;
                }
            }
            if (!TextUtils.isEmpty(mCurrentProvince))
                break;
        }
    }

    /**
     * Gives the next avatar a new name. A requestUpToken call for that name must follow, or the
     * stored token will not match the upload key.
     */
    public void upFilePath() {
        filePath = genFileName();
    }


    /**
     * Runs after init and each time the screen comes back to the front, so changes stored in
     * UserManager by other screens are shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUserInfo = UserManager.getInstance().getUserInfo();
        returnUserInfoData(mUserInfo);
    }

    /**
     * Clearing the handler stops the progress loop, which re-posts itself, so no queued step
     * touches the views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Description: 把InputStream转换为String
     */
    private static String getStringFromInputStream(InputStream stream) {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取上传七牛token
     */
    public void requestUpToken(String mImage, int type) {
        final RequestBody body = RequestParams.getUpTokenParams(mImage, type);
        ApiManager.getInstence().getApi(1).uploadToken(body)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UpTokenBean>(this, false) {
                    @Override
                    public void onNext(UpTokenBean upTokenBean) {
                        uploadToken = upTokenBean.getUploadToken();
                        uploadUrl = upTokenBean.getUploadUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 解析省市区的json数据
     */
    public void initCityData() {
        AssetManager manager = getAssets();
        try {
            InputStream inStream = manager.open("city.txt");
            String json = getStringFromInputStream(inStream);
            mCityData = (new Gson()).fromJson(json, CityCodeBean.class);
            mProvinceDatas = mCityData.getCityList();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the missing parent directories so the camera app can write the output file into
     * them.
     */
    private void createDir(File file) {
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 选择上传资料选择图片的形式后进行的操作
     *
     * @param mImgTpye 10003：拍照，其他：从相册选择
     */
    public void doneUpLoadImg(int mImgTpye) {
        if (mImgTpye == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File pictureFileDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
            File outputImage = new File(pictureFileDir, filePath);
            createDir(outputImage);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(outputImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        } else {
            File outputImage = new File(Environment.getExternalStorageDirectory(), filePath);
            if (outputImage.exists()) {
                outputImage.delete();
            }
            try {
                outputImage.createNewFile();
            } catch (IOException e) {
            }
            imageUri = Uri.fromFile(outputImage);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 选择性别的弹窗
     */
    public void showGenderPop() {
        if (mGenderPop == null) {
            mGenderPop = new CustomPopWindow(this);
        }
        mGenderPop.setData(mGenderString);
        mGenderPop.setWidth(mParentView.getWidth());
        mGenderPop.setHeight(mParentView.getHeight());
        mGenderPop.setOutsideTouchable(true);
        mGenderPop.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        mGenderPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    modifyInfoData("1", 2);
                    mGenderTv.setText(R.string.gender_male);
                    if (mGenderPop != null && mGenderPop.isShowing()) {
                        mGenderPop.dismiss();
                    }
                } else if (i == 1) {
                    modifyInfoData("0", 2);
                    mGenderTv.setText(R.string.gender_female);
                    if (mGenderPop != null && mGenderPop.isShowing()) {
                        mGenderPop.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 上传图片的弹窗
     */

    public void showPop() {
        if (mPicturePopupWindow == null) {
            mPicturePopupWindow = new CustomPopWindow(this);
        }
        mPicturePopupWindow.setData(mImgString);
        mPicturePopupWindow.setWidth(mParentView.getWidth());
        mPicturePopupWindow.setHeight(mParentView.getHeight());
        mPicturePopupWindow.setOutsideTouchable(true);
        mPicturePopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        mPicturePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    checkPermission(WfDanceConstants.REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS);
                } else if (position == 1) {
                    checkPermission(WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS);
                }
                if (mPicturePopupWindow != null && mPicturePopupWindow.isShowing()) {
                    mPicturePopupWindow.dismiss();
                }
            }
        });
    }

    private void setUpListener() {
        mProvinceWheelView.addChangingListener(this);
        mProvinceWheelView.addChangingListener(this);
    }

    /**
     * 修改所在地的弹窗
     */
    public void showLocationPop() {
        if (mProvinceDatas == null){
            initCityData();
        }
        if (mLocationPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.location_pop_layout, null);
            mLocationPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mProvinceWheelView = (WheelView) view.findViewById(R.id.id_province);
            mCityWheelView = (WheelView) view.findViewById(R.id.id_city);
            mCancelTv = (TextView) view.findViewById(R.id.location_cancel_id);
            mConfirmTv = (TextView) view.findViewById(R.id.location_conform_id);
            mConfirmTv.setOnClickListener(this);
            setUpListener();
            mProvinceWheelView.setViewAdapter(new ListWheelAdapter(this, mProvinceDatas));
            mProvinceWheelView.setVisibleItems(6);
            mProvinceWheelView.setCurrentItem(mCurrentProvinceIndex);
            updateCities();
            updataSecondCity();
            mCityWheelView.setVisibleItems(6);
            mProvinceWheelView.addChangingListener(this);
            mCityWheelView.addChangingListener(this);
        }
        mLocationPop.setOutsideTouchable(true);
        mLocationPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        mLocationPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLocationPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 修改生日的弹窗
     */
    public void showBirthDayPop() {
        if (mProvinceDatas == null){
            initCityData();
        }
        calendar = Calendar.getInstance();//获取日历实体
        int curYear = calendar.get(Calendar.YEAR);
        //如果当前用户有设置生日，则数据替换
        if (mBirthDay != null && mBirthDay.contains("-")) {
            String[] split = mBirthDay.split("-");
            int mBirYear = Integer.parseInt(split[0]);
            mCurYear = curYear - mBirYear;
            int mBirMonth = Integer.parseInt(split[1]);
            mCurMonth = mBirMonth - 1;
            int mBirDay = Integer.parseInt(split[2]);
            mCurDay = mBirDay - 1;
        }
        if (mBirthPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.birthday_pop_layout, null);
            mBirthPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mYearWheelView = (WheelView) view.findViewById(R.id.id_year);
            mMonthWheelView = (WheelView) view.findViewById(R.id.id_month);
            mDayWheelView = (WheelView) view.findViewById(R.id.id_day);
            mCancelTv = (TextView) view.findViewById(R.id.birthday_cancel_id);
            mBirthConfirmTv = (TextView) view.findViewById(R.id.birthday_conform_id);
            mBirthConfirmTv.setOnClickListener(this);
            // The year range runs from 1900 to the current year. The day wheel holds the 31 days
            // of the longest month, and updateDays clamps it to the chosen month when a wheel moves.
            yearAdapter = new NumericWheelAdapter(this, 1900, curYear);
            yearAdapter.setShowType(1);
            monthAdapter = new NumericWheelAdapter(this, 1, 12);
            mYearWheelView.setViewAdapter(yearAdapter);
            mMonthWheelView.setViewAdapter(monthAdapter);
            dayAdapter = new NumericWheelAdapter(this, 1, 31);
            mDayWheelView.setViewAdapter(dayAdapter);
            mYearWheelView.setVisibleItems(5);
            mMonthWheelView.setVisibleItems(5);
            mDayWheelView.setVisibleItems(5);
            mDayWheelView.addChangingListener(this);
            mYearWheelView.addChangingListener(this);
            mMonthWheelView.addChangingListener(this);
        }
        mYearWheelView.setCurrentItem(mCurYear);
        mMonthWheelView.setCurrentItem(mCurMonth);
        mDayWheelView.setCurrentItem(mCurDay);
        mBirthPop.setOutsideTouchable(true);
        mBirthPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        mBirthPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBirthPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //七牛
    public void upDataProgress(double mPerProress) {
        Message msg = mHandler.obtainMessage(1000);
        msg.obj = mPerProress;
        mHandler.sendMessage(msg);
    }

    /**
     * Created with the activity on the main thread, so the runnable it posts can touch views.
     * Message 10000 stores a token bean, and message 1000 schedules the next animation step 20 ms
     * later.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                UpTokenBean upTokenBean = (UpTokenBean) msg.obj;
                uploadToken = upTokenBean.getUploadToken();
                uploadUrl = upTokenBean.getUploadUrl();
            } else if (msg.what == 1000) {
                mHandler.postDelayed(runnable, 20);
            }
        }
    };

    /**
     * Moves the shown percentage up by one each step until it reaches the real upload progress.
     * While it is below 95 it keeps polling. At 95 or more it shows 100% and hides both progress
     * views, which ends the loop. A failed upload or onDestroy ends it too.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, with real progress 40 and 38 on screen, the loop shows 38, then 39, and
            // then waits for the real value to grow.
            if (mShowProress < mCurrentProgress) {
                mProgressTv.setText(mShowProress + "%");
                mProgress.setProgress(mShowProress);
                mShowProress++;
                Message msg = mHandler.obtainMessage(1000);
                mHandler.sendMessage(msg);
            } else {
                if (mShowProress < 95) {
                    Message msg = mHandler.obtainMessage(1000);
                    mHandler.sendMessage(msg);

                } else {
                    mProgressTv.setText("100%");
                    mProgress.setProgress(100);
                    mProgressTv.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Returns one frame of the video at the given path, or null when the source cannot be opened
     * or read. The retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Resetting the shown percent to 0 arms the first-callback check in the progress handler.
     * Files above 1 MB are sent in 512 KB chunks, and the upload zone is pinned to the host
     * returned with the token. The "x:" parameters are custom variables of the Qiniu upload
     * library, passed along to the upload callback.
     */
    public void upLoadFile(String path) {
        mShowProress = 0;
        String token = uploadToken;
        String[] uploadAddress = new String[1];
        uploadAddress[0] = uploadUrl;
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时（秒）
                .recorder(null)           // recorder分片上传时，已上传片记录器
                .zone(new FixedZone(uploadAddress))        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        Map<String, String> params = new HashMap<>();
        params.put("x:userId", mUserInfo.getUserId());
        params.put("x:action", "AvatarUpload");
        UploadOptions options = new UploadOptions(params, "123", false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The library reports a fraction from 0 to 1, so 0.42 becomes 42. Only the
                        // first callback after the reset starts the loop, because the runnable
                        // raises the shown percent above 0 on its first step.
                        mCurrentProgress = (int) (percent * 100);
                        if (mShowProress == 0) {//从0开始用于标记
                            mProgressTv.setVisibility(View.VISIBLE);
                            mProgress.setVisibility(View.GONE);
                            Message msg = mHandler.obtainMessage(1000);
                            mHandler.sendMessage(msg);
                        }
                    }
                }, new UpCancellationSignal() { //不中途取消
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });

        UploadManager uploadManager = new UploadManager(config);
        // The key is filePath, which must be the name the token was requested for.
        uploadManager.put(path, filePath, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        int code = -1;
                        boolean success = false;
                        // The avatar address on the cached user info is updated as soon as the
                        // response carries a name, before code and success are checked. A missing
                        // field leaves code at -1 and leads to the inconformity branch.
                        if (res != null) {
                            try {
                                code = res.getInt("code");
                                success = res.getBoolean("success");
                                String imageName = res.getString("name");
                                mUserInfo.setHeadImg("http://media.example/" + imageName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Both the callback JSON (code 0 and success) and the HTTP result must
                        // succeed before the new avatar is shown locally. Every outcome gets a new
                        // file name and a matching new token, because a key and token pair is used
                        // once. A failure also ends the progress animation, as no more progress comes.
                        if (code == 0 && success) {
                            if (info.isOK()) {
                                displayImage(imageUri.getPath());
                                upFilePath();
                                requestUpToken(filePath, 0);
                            } else {
                                mHandler.removeCallbacksAndMessages(null);
                                mProgressTv.setVisibility(View.GONE);
                                upFilePath();
                                requestUpToken(filePath, 0);
                                ToastView.showCenterToast(InformationActivity.this, R.string.upload_picture_fail_tip, Toast.LENGTH_SHORT);
                            }
                        } else {
                            mHandler.removeCallbacksAndMessages(null);
                            mProgressTv.setVisibility(View.GONE);
                            upFilePath();
                            requestUpToken(filePath, 0);
                            ToastView.showCenterToast(InformationActivity.this, R.string.upload_picture_inconformity_tip, Toast.LENGTH_SHORT);
                        }

                    }
                }, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case 1:
                    Uri uri = imageUri;
                    String path = getPath(uri);
                    int degree = PhotoBitmapUtils.readPictureDegree(path);
                    if (degree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(path,
                                Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + genFileName(), InformationActivity.this);
                        uri = Uri.fromFile(new File(path));
                    }
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 100);
                    intent.putExtra("aspectY", 100);
                    intent.putExtra("outputX", 320);
                    intent.putExtra("outputY", 320);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra("noFaceDetection", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, 3);
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitkat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                    break;
                case 3:
                    if (resultCode == Activity.RESULT_OK) {
                        if (imageUri != null) {
                            File file = new File(imageUri.getPath());
                            final long length = new File(imageUri.getPath()).length();
                            // A cropped file that is empty or larger than 60 KB goes through
                            // amendRotatePhoto once more, written back over itself, before the
                            // upload starts.
                            if (length == 0 || file.length() > 60 * 1024) {
                                PhotoBitmapUtils.amendRotatePhoto(imageUri.getPath(), imageUri.getPath(), this);
                            }
                            upLoadFile(imageUri.getPath());
                        } else ToastView.showCenterToast(this, R.string.upload_picture_fail_tip, Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param flag   0,1,2分别表示更新所在地，出生日期，性别
     */
    private void modifyInfoData(String params, int flag) {
        UpdateUserInfoParams userInfoParams = new UpdateUserInfoParams();
        Gson gson = new Gson();
        if (flag == 1) {
            userInfoParams.setBirthday(params);
        } else if (flag == 0) {
            userInfoParams.setLocationProvinceId(Integer.valueOf(params));
        } else if (flag == 2) {
            userInfoParams.setGender(params);
        }
        String uploadParams = gson.toJson(userInfoParams);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), uploadParams);
        ApiManager.getInstence().getApi(1).modifyUserData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseBody>(this, true) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                if (flag == 1) {
                                    mBirthDayTv.setText(mBirthDay);
                                    mUserInfo.setBirthdayData(mBirthDay);
                                } else if (flag == 0) {
                                    mUserInfo.setLocationProvinceName(mCurrentProvince + "." + mCurrentCity);
                                } else if (flag == 2) {
                                    mUserInfo.setGender(params);
                                }
                                ToastView.showCenterToast(InformationActivity.this, R.string.modify_success_tip);
                            } else {
                                ToastView.showCenterToast(InformationActivity.this, R.string.modify_fail_tip);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * The picked URI itself is the crop source. imgPath is only recorded, and the crop still
     * writes its result into imageUri.
     */
    public void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        imgPath = getImagePath(uri, null);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 100);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * Works out a file path for the picked image. A media-document id of the form type:number,
     * such as image:42, becomes an _ID selection of 42 on the external images table. A downloads
     * document appends its numeric id to the public downloads URI, and a plain content URI is
     * queried directly. Cropping still uses the original URI.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitkat(Intent data) {
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imgPath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imgPath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imgPath = getImagePath(uri, null);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 100);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * 查询图片的文件路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A null path leaves the avatar view unchanged. A file that cannot be decoded gives a null
     * bitmap.
     */
    private void displayImage(String imgPath) {
        if (imgPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            mUserImg.setImageBitmap(bitmap);
        }
    }

    /**
     * Tapping the avatar without a token only requests one, so the user has to tap again once it
     * has arrived. Name and signature open ModifyInfoActivity with field types 0 and 1. The
     * birthday confirm sends mBirthDay as updateDays last left it, or the loaded birthday if no
     * wheel moved.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_touxiang_rl) {
            if (TextUtils.isEmpty(uploadToken)) {
                requestUpToken(filePath, 0);
            } else {
                showPop();
            }
        } else if (v.getId() == R.id.user_name_rl) {
            ModifyInfoActivity.startModifyInfoActivity(this, getString(R.string.user_nickname), 0);
        } else if (v.getId() == R.id.user_signature_rl) {
            ModifyInfoActivity.startModifyInfoActivity(this, getString(R.string.user_signature), 1);
        } else if (v.getId() == R.id.user_location_rl) {
            showLocationPop();
        } else if (v.getId() == R.id.user_birthday_rl) {
            showBirthDayPop();
        } else if (v.getId() == R.id.location_conform_id) {
            // The place is read from the wheels, because onResume resets mCurrentCode, mCurrentCity
            // and mCurrentProvince from the saved user info.
            mCurrentProvince = mProvinceDatas.get(mProvinceWheelView.getCurrentItem()).getCityName();
            updataSecondCity();
            mLocationPop.dismiss();
            mLocationTv.setText(mCurrentProvince + "." + mCurrentCity);
            modifyInfoData(mCurrentCode, 0);
        } else if (v.getId() == R.id.birthday_conform_id) {
            mBirthPop.dismiss();
            modifyInfoData(mBirthDay, 1);
        } else if (v.getId() == R.id.user_gender_rl) {
            showGenderPop();
        }
    }


    /**
     * 刷新用户信息
     */
    public void upUserInfo() {
        if (mUserInfo != null) {
            name = mUserInfo.getNickname();
            gender = mUserInfo.getGender();
            url = mUserInfo.getHeadImg();
            phone = mUserInfo.getMobile();
            mCurrentCode = mUserInfo.getLocationProvinceId();
            mCurrentCity = mUserInfo.getCity();
            mBirthDay = mUserInfo.getBirthday();
            findCodeCity(mCurrentCode);
            mUserName.setText(name);
            mLocationTv.setText(mUserInfo.getLocationProvinceName());
            if (!TextUtils.isEmpty(gender)) {
                if (gender.equals("0")) {
                    mGenderTv.setText(R.string.gender_female);
                    genderChoose = 0;
                } else {
                    mGenderTv.setText(R.string.gender_male);
                    genderChoose = 1;
                }
            }
            mBirthDayTv.setText(mBirthDay);
            mSignatureTv.setText(mUserInfo.getSignature());
            LogUtil.E("RxHttp", "userinfomation-login-url:" + url);
            ImageUtil.displayImageFromUrl(this, mUserImg, url);
        }
    }

    /**
     * Rebinds the city wheel to the cities of the province now selected. With mCurrentCityIndex at
     * 0 it starts in the middle, so a province with 11 cities starts at index 5. This sets only
     * the province name, and the city code changes when updataSecondCity runs.
     */
    public void updateCities() {
        int pCurrent = mProvinceWheelView.getCurrentItem();
        mCurrentProvince = mProvinceDatas.get(pCurrent).getCityName();
        mListCity = mProvinceDatas.get(pCurrent).getCitySecond();
        mCityWheelView.setViewAdapter(new ListCityWheelAdapter(this, mListCity));
        if (mCurrentCityIndex == 0) {
            mCityWheelView.setCurrentItem(mProvinceDatas.get(pCurrent).getCitySecond().size() / 2);
        } else {
            mCityWheelView.setCurrentItem(mCurrentCityIndex);
        }
    }

    /**
     * Reads the city wheel position into the code and name that the location confirm sends and
     * displays. It needs mListCity, which updateCities sets.
     */
    public void updataSecondCity() {
        int index = mCityWheelView.getCurrentItem();
        mCurrentCode = mListCity.get(index).getCityCode();
        mCurrentCity = mListCity.get(index).getCityName();
    }

    /**
     * The length of the chosen month in the chosen year is found from its first day. The day is then
     * clamped to it. For example, day index 30 (the 31st) in April becomes index 29. The result is
     * stored as "y-M-d" without zero padding, for example "1990-4-30".
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        // GregorianCalendar months are zero-based like the month wheel index, so no shift is
        // needed here. The year is the current year minus the year index, matching
        // showBirthDayPop.
        int maxDays = new GregorianCalendar(calendar.get(Calendar.YEAR) - year.getCurrentItem(), month.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setCurrentItem(Math.min(maxDays, day.getCurrentItem() + 1) - 1, true);
        mBirthDay = (calendar.get(Calendar.YEAR) - year.getCurrentItem()) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);

    }

    /**
     * A province change only refills the city list. The selected code and city update on a city
     * wheel change or on confirm. Any of the three date wheels recomputes the day range and
     * mBirthDay.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvinceWheelView) {
            updateCities();
        } else if (wheel == mCityWheelView) {
            updataSecondCity();
        } else if (wheel == mYearWheelView) {
            updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        } else if (wheel == mMonthWheelView) {
            updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        } else if (wheel == mDayWheelView) {
            updateDays(mYearWheelView, mMonthWheelView, mDayWheelView);
        }
    }


    /**
     * A null argument changes nothing. Otherwise the info is stored back into UserManager before
     * the views are refreshed, so both hold the same object.
     */
    public void returnUserInfoData(UserInfoBean userInfo) {
        if (userInfo != null) {
            this.mUserInfo = userInfo;
            UserManager.getInstance().setUserInfoBean(userInfo);
            upUserInfo();
        }
    }

    /**
     * Base64 of the current time in milliseconds. The trim removes the line break that
     * Base64.DEFAULT appends. Two calls in the same millisecond give the same name.
     */
    private String genFileName() {
        return Base64.encodeToString(("" + System.currentTimeMillis()).toLowerCase(Locale.getDefault()).getBytes(),
                Base64.DEFAULT).trim();
    }

    /**
     * Turns a file URI into an absolute path, and returns null when the URI text cannot be parsed.
     */
    private String getPath(Uri uri) {
        File file = null;
        try {
            file = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (null != file)
            return file.getAbsolutePath();
        return null;
    }


    //=========Android6.0动态权限开始=========
    private void checkPermission(final int requestCode) {
        // Camera capture needs CAMERA as well as storage access. The gallery needs only storage
        // access. Both write their output file into external storage, so storage access is read and write.
        String[] permissions ;
        if (requestCode == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS){
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // With everything granted, the flow goes straight on. Otherwise PermissionUtils asks for
        // the permissions, with doneUpLoadImg as the follow-up for the same request code.
        if (PermissionUtils.isPermissionGranted(InformationActivity.this, permissions)) {
            doneUpLoadImg(requestCode);
        } else {
            PermissionUtils.askPermission(InformationActivity.this, permissions,
                    requestCode, new Runnable() {
                        @Override
                        public void run() {
                            doneUpLoadImg(requestCode);
                        }
                    });
        }
    }

    /**
     * Only the two picture request codes are handled. The first runnable carries on the camera or
     * gallery flow, and the second shows a toast naming the permissions that flow needs.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS || requestCode == WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS){
            PermissionUtils.onRequestPermissionsResult(true, grantResults, new Runnable() {
                @Override
                public void run() {
                    doneUpLoadImg(requestCode);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (requestCode == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS) {
                        ToastView.showCenterToast(InformationActivity.this, R.string.request_permission_camera_and_storage);
                    } else if (requestCode == WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS) {
                        ToastView.showCenterToast(InformationActivity.this, R.string.request_permission_storage);
                    }
                }
            });
        }
    }
    //=========Android6.0动态权限结束=========
}
