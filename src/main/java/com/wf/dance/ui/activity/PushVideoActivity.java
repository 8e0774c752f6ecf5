/*
 * Publishes a recorded video with its cover image and title, or saves them as a draft. init reads
 * the paths, music id and optional draft title from the intent. initView shows the cover, asks
 * HttpRequestManager for an upload token whose reply reaches mHandler, and wires the two buttons.
 * Publishing chains two uploads through upLoadFile: the video bytes first, then, on success, the
 * cover as a JPEG. Both go to the token's upload URL with user and dynamic ids attached. Saving
 * stores a DraftVideoBean, opens the draft list, posts a MessageRedBean event and closes this
 * screen.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wf.dance.R;
import com.wf.dance.api.HttpRequestManager;
import com.wf.dance.api.SettingManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.DraftVideoBean;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.bean.UpTokenBean;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.InputEditCheck;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.WaitingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.wlf.filedownloader.base.Log;

public class PushVideoActivity extends BaseActivity {
    String videoPath;
    String coverPath;
    long musicId;
    String title;
    /**
     * Filled by mHandler from the token reply; upLoadFile refuses to upload while uploadToken is
     * still null.
     */
    String uploadToken;
    String uploadUrl;
    /**
     * Sent with both uploads as x:dynamicSecretId, so the video and its poster carry the same id.
     */
    String dynamicSecretId;

    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.video_cover_id)
    ImageView mCoverImg;
    @BindView(R.id.video_title_id)
    EditText mTitleEt;
    @BindView(R.id.push_btn_id)
    TextView mPushBtn;
    @BindView(R.id.save_btn_id)
    TextView mSaveBtn;
    WaitingDialog dialog;
    /**
     * Decoded from coverPath in initView and reused as the source for the poster upload.
     */
    private Bitmap mCoverBitmap;
    private HttpRequestManager mHttpManager;

    /**
     * Leaves title null, so the title box starts empty; the draft variant below also passes the
     * saved title.
     */
    public static void startPushVideoActivity(Context context,String videoPath,String coverPath,long musicId){
        Intent intent = new Intent(context,PushVideoActivity.class);
        intent.putExtra("videoPath",videoPath);
        intent.putExtra("coverPath",coverPath);
        intent.putExtra("musicId",musicId);
        context.startActivity(intent);
    }
    public static void startPushVideoActivity(Context context, DraftVideoBean bean){
        Intent intent = new Intent(context,PushVideoActivity.class);
        intent.putExtra("videoPath",bean.getVideoPath());
        intent.putExtra("coverPath",bean.getCoverPath());
        intent.putExtra("musicId",bean.getMusicId());
        intent.putExtra("title",bean.getTitle());
        context.startActivity(intent);
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            videoPath = intent.getStringExtra("videoPath");
            coverPath = intent.getStringExtra("coverPath");
            // musicId falls back to 0 when the extra is absent.
            musicId = intent.getLongExtra("musicId",0);
            title = intent.getStringExtra("title");
        }
        initView();
        Log.e("PushVideoActivity","videoPath:"+videoPath+"---coverPath"+coverPath+"musicId:"+musicId);
    }

    /**
     * Receives the HttpRequestManager reply. Until message 82 arrives, uploadToken, uploadUrl and
     * dynamicSecretId stay null, and a publish tapped before then fails at once.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {   //注意！！参数为Message，而不是int
            super.handleMessage(msg);
            // Only the upload-token message is handled; any other what value is ignored.
            switch (msg.what) {
                // upload token response
                case HandlerWhats.MSG_UPLOAD_TOKEN_WHAT:
                    UpTokenBean bean = (UpTokenBean) msg.obj;
                    uploadToken = bean.getUploadToken();
                    uploadUrl = bean.getUploadUrl();
                    dynamicSecretId = bean.getDynamicSecretId();
                    break;
            }
        }
    };
    public void initView() {
        mTitle.setTitle("发布");
        InputEditCheck inputEditCheck = new InputEditCheck(mTitleEt, null);
        mTitleEt.addTextChangedListener(inputEditCheck);
        // The title box is checked through InputEditCheck with a limit of 50.
        inputEditCheck.setMaxLengthAndForbidenCheckUnicode(50);
        if (!TextUtils.isEmpty(title)) {
            mTitleEt.setText(title);
        }
        mTitleEt.setHint(R.string.video_title_hint);

        // The request manager posts its replies to mHandler, which was created on the main thread
        // with this activity.
        mHttpManager = new HttpRequestManager(this, mHandler);
        if(mCoverBitmap==null){
            // decodeFile returns null when the file cannot be decoded; upLoadFile tries the decode
            // again before the poster upload.
            mCoverBitmap = BitmapFactory.decodeFile(coverPath);
            mCoverImg.setImageBitmap(mCoverBitmap);
        }
        dialog = new WaitingDialog(this);
        // The token is requested as soon as the screen opens, so it can arrive before publish is
        // tapped.
        mHttpManager.requestUpToken("",1);

        // The dialog is dismissed once the cover upload succeeds or either upload fails.
        mPushBtn.setOnClickListener(v -> {
            dialog.show();
            dialog.setText("视频发布中..");
            upLoadFile(1);

        });

        // Saves the current paths, typed title and music id as a draft, then leaves for the draft
        // list.
        mSaveBtn.setOnClickListener(v -> {
            DraftVideoBean draftBean = new DraftVideoBean();
            draftBean.setVideoPath(videoPath);
            draftBean.setCoverPath(coverPath);
            draftBean.setTitle(mTitleEt.getText().toString());
            draftBean.setMusicId(musicId);
            // The draft time is a day-precision yyyy-MM-dd string in the device's default locale
            // and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = format.format(Calendar.getInstance().getTime());
            draftBean.setTime(currentTime);
            SettingManager.getInstance().addDraftItem(draftBean);
            DraftVideoActivity.startDraftVideoActivity(this);

            MessageRedBean redBean = new MessageRedBean();
            redBean.setType(1);
            // Notifies EventBus subscribers with a MessageRedBean of type 1 before this screen
            // finishes.
            EventBus.getDefault().post(redBean);
            finish();
        });
    }

    /**
     * Created lazily on the first upload and then reused, so the zone stays fixed to the uploadUrl
     * known at that moment.
     */
    private Configuration config;
    private UploadManager uploadManager;

    // type 1 uploads the video, then type 2 uploads the cover poster
    public void upLoadFile(int type){
        // With no logged-in user, or no upload token (its request failed or has not come back),
        // nothing is uploaded: the waiting dialog closes and the failure is shown.
        if(UserManager.getInstance().getUserInfo()==null || uploadToken==null){
            dialog.dismiss();
            ToastView.showCenterToast(this,"发布失败");
            return;
        }
        if(config==null) {
            config = new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时
                    .useHttps(true)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时
                    .recorder(null)           // recorder分片上传时，已上传片记录器
                    .zone(new FixedZone(new String[]{uploadUrl}))        // 设置区域
                    .build();
        }
        // These "x:" keys travel with each upload. The video upload adds the music id, the title
        // text and type "1"; the poster upload adds only the PosterUpload action.
        Map<String, String> params = new HashMap<>();
        params.put("x:userId",UserManager.getInstance().getUserInfo().getUserId());
        params.put("x:dynamicSecretId",dynamicSecretId);
        params.put("x:isDeleted","Y");

        if(type==2){
            params.put("x:action","PosterUpload");
        }else{
            params.put("x:action","ShortVideoUpload");
            params.put("x:musicId",""+musicId);
            params.put("x:content",mTitleEt.getText().toString());
            params.put("x:type","1");
        }

        UploadOptions uploadOptions = new UploadOptions(params, "123",
                false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                LogUtil.E("upLoad", "percent:"+percent);
            }
        }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return false;
            }
        });
        byte[] buffer;
        // The poster is the cached cover bitmap compressed as a JPEG at quality 100 into memory.
        if(type== 2){
            if(mCoverBitmap == null){
                mCoverBitmap = BitmapFactory.decodeFile(coverPath);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            mCoverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            buffer = bos.toByteArray();
        }else {
            // The whole video file is read into memory by getBytes before it is sent.
            buffer = getBytes(videoPath);
        }


        // A random UUID with its dashes removed is 32 hex characters. The length test therefore
        // always passes, and the key becomes the first 19 characters.
        String key = UUID.randomUUID().toString().replace("-","");
        if(key.length()>20){
            key = key.substring(0,19);
        }
        if(uploadManager == null) {
            uploadManager = new UploadManager(config);
        }
        // A video success starts the poster upload through a second upLoadFile call, which checks
        // user and token again. A poster success closes the dialog, shows success and asks
        // SettingManager to delete the draft stored for videoPath. Any failure closes the dialog
        // and shows the failure toast.
        uploadManager.put(buffer,key,uploadToken, new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    if(type==1) {
                        LogUtil.E("upLoad", "video ok:" + res.toString());
                        String desc = "";
                        if(!TextUtils.isEmpty(mTitleEt.getText().toString())){
                            desc = mTitleEt.getText().toString();
                        }
                        upLoadFile(2);
                    }else{
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        LogUtil.E("upLoad", "image ok:" + res.toString());
                        ToastView.showCenterToast(PushVideoActivity.this,"发布成功");
                        SettingManager.getInstance().deltDraftItem(videoPath);
                    }
                } else {
                    LogUtil.E("upLoad","error:"+info.toString());
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastView.showCenterToast(PushVideoActivity.this,"发布失败");
                }
            }
        },uploadOptions);
    }

    /**
     * Copies the file into a byte array in 1000-byte reads. It returns null when the file is
     * missing or a read fails, because the exception is only printed.
     */
    private byte[] getBytes(String path){
        byte[] data = null;
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fis.close();
            baos.close();
            data = baos.toByteArray();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    @Override
    protected int getLayout() {
        return R.layout.push_activity_layout;
    }
}
