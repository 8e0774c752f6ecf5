/*
 * Hosts the editing step between recording and publishing: a preview player, a panel with two
 * volume bars (original sound and background music), a cover panel with a thumbnail strip, and a
 * button that encodes the result to MP4. Click handling in onClick switches which panel is
 * visible, saves the chosen cover to a JPEG, and starts the encode. A music picker's result flows
 * back through onActivityResult, where new background music is decoded and mixed in. The fields
 * musicId, hasBackMusic and coverPath carry state between these paths, and coverPath must be set
 * before the Next button will encode. The lifecycle callbacks start, pause and stop the preview to
 * match the screen.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.CoverRectView;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.WaitingDialog;
import com.jaltabex.zmvideoedit.ZMVideoEdit;
import com.jaltabex.zmvideoedit.edit.ZMEditCoverHelper;
import com.jaltabex.zmvideoedit.edit.ZMEditMusicHelper;
import com.jaltabex.zmvideoedit.edit.ZMImageView;
import com.jaltabex.zmvideoedit.edit.ZMPlayView;
import com.jaltabex.zmvideoedit.inter.CoverCallback;
import com.jaltabex.zmvideoedit.inter.EncodeCallback;
import com.jaltabex.zmvideoedit.inter.MusicCallback;
import com.jaltabex.zmvideoedit.inter.MusicDecodeCallback;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class VideoEditorActivity extends BaseActivity implements View.OnClickListener{
    String Tag = "VideoEditorActivity";

    @BindView(R.id.music_play_view)
    ZMPlayView mPlayView;

    @BindView(R.id.music_editor_parent_id)
    View mParentView;

    @BindView(R.id.video_editor_bottom_id)
    View mEditorBottomView;

    @BindView(R.id.video_editor_cover_id)
    View mEditorCoverView;

    @BindView(R.id.video_editor_volum_id)
    View mEditorVolumView;

    @BindView(R.id.video_editor_music_id)
    View mEditorMusicView;

    //配音菜单
    @BindView(R.id.capture_volum_rl_id)
    View mVolumView;

    //封面菜单
    @BindView(R.id.capture_cover_id)
    View mCoverView;

    //背景原声
    @BindView(R.id.capture_seekbar_original_id)
    SeekBar mOrignalBar;

    //背景音乐
    @BindView(R.id.capture_seekbar_incidental_id)
    SeekBar mIncidentalBar;

    //选中封面
    @BindView(R.id.capture_cover_img_id)
    ZMImageView mCoverImg;

    //封面list
    @BindView(R.id.capture_cover_parent_id)
    LinearLayout mCoverParentView;

    //封面选中红框
    @BindView(R.id.capture_cover_rect_id)
    CoverRectView mCoverRectView;

    //完成修改封面
    @BindView(R.id.capture_cover_complete_id)
    TextView mCompleteTv;

    //取消修改封面
    @BindView(R.id.capture_cover_cancel_id)
    TextView mCancelTv;

    @BindView(R.id.video_editor_next_id)
    ImageView mNextImg;


    /**
     * Shared by both volume bar listeners, so each drag sends the pair of volumes to this one
     * helper instance.
     */
    ZMEditMusicHelper helper;
    WaitingDialog dialog;
    /**
     * Zero means no background music; it is read from the launch extra and replaced after a music
     * pick.
     */
    long musicId;
    /**
     * Set only once a picked track has finished decoding, so the next pick knows there is music to
     * remove first.
     */
    boolean hasBackMusic;

    /**
     * Stays null until a cover is saved; the Next button refuses to encode while it is empty.
     */
    String coverPath;


    /**
     * The musicId extra decides the starting volume setup in initView; pass 0 when no background
     * music was chosen.
     */
    public static void startVideoEditorActivity(Context context , long musicId){
        Intent intent = new Intent(context , VideoEditorActivity.class);
        intent.putExtra("musicId" , musicId);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.video_editor_activity_layout;
    }

    public void initView(){

        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves the default 0, which is read later as "no background music".
            musicId = intent.getLongExtra("musicId" , 0L);
        }

        int width = SettingManager.getInstance().getScreenWidth();
        int height = SettingManager.getInstance().getScreenHeight();
        // The preview takes a 3:4 area at full width, and the bottom panel gets the rest, e.g.
        // 1080 x 1920 gives playHeight 1440 and a bottom height of 480.
        int playHeight = width * 4 / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEditorBottomView.getLayoutParams();
        params.width = width;
        params.height = height - playHeight;

        mPlayView.enableBeauty();

        helper = new ZMEditMusicHelper();

        mEditorCoverView.setOnClickListener(this);
        mEditorMusicView.setOnClickListener(this);
        mEditorVolumView.setOnClickListener(this);
        mPlayView.setOnClickListener(this);
        mCompleteTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mNextImg.setOnClickListener(this);
        mVolumView.setOnClickListener(this);
        mParentView.setOnClickListener(this);

        // With max 100, progress maps straight to a volume from 0.0 to 1.0.
        mOrignalBar.setMax(100);
        mIncidentalBar.setMax(100);

        // Each bar sends both volumes at once, reading the other bar's current progress, so moving
        // one never resets the other.
        mOrignalBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 30 gives 0.3 for the original sound.
                float volum = progress / 100f;
                helper.changeVolume(volum,mIncidentalBar.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mIncidentalBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                float volum = progress / 100f;
                helper.changeVolume(mOrignalBar.getProgress() / 100f,volum);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Without background music only the original sound can be changed, starting at half
        // volume; with music the original is muted and locked, and the music starts at half.
        if (musicId == 0){
            mIncidentalBar.setProgress(0);
            mIncidentalBar.setEnabled(false);
            mOrignalBar.setProgress(50);
        }else{
            mOrignalBar.setProgress(0);
            mIncidentalBar.setProgress(50);
            mOrignalBar.setEnabled(false);
        }

        // Moving the red frame over the thumbnail strip passes the new index to the cover helper.
        mCoverRectView.setIndexChange(new CoverRectView.OnIndexChange() {
            @Override
            public void onIndexChange(int index) {
                ZMEditCoverHelper.chooseCover(index);
            }
        });

        // Overlay handed to getEdittedCover when the cover is saved; mDip15 sets the side margins
        // of the thumbnail strip.
        mEditBitmap = getBitmap(this , R.drawable.translucent_bg);
        mDip15 = getResources().getDimensionPixelOffset(R.dimen.dip15);
    }

    /**
     * On API levels above LOLLIPOP the drawable is drawn at its intrinsic size into a new
     * ARGB_8888 bitmap, so vector drawables work; older levels fall back to decoding the resource
     * directly.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }


    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is only printed.
     */
    private static Bitmap getImageFromAssetsFile(Context context ,String fileName)
    {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }

    int mDip15;

    /**
     * Splits the screen width, minus a 15dp margin on each side, into seven slots and fills at
     * most seven of them. For example, a width of 1080 with mDip15 = 45 gives 990 / 7 = 141 px per
     * thumbnail.
     */
    public void initCoverData(){
        int count = ZMEditCoverHelper.getBitmapCount();
        int width = SettingManager.getInstance().getScreenWidth() - (mDip15 * 2);

        int imgWidth = width / 7;
        for (int i = 0 ;i < Math.min(count , 7);i ++){
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth , LinearLayout.LayoutParams.MATCH_PARENT);
            mCoverParentView.addView(imageView , params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnails are asked for at 60 x 80 on each pass, and item i is taken from the
            // returned list.
            Bitmap bitmap = ZMEditCoverHelper.getCoverThumbnails(60 , 80).get(i);
            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * The preview's start, resume, pause and stop calls follow the matching activity callbacks, so
     * playback runs only while the screen is active.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPlayView.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        mPlayView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayView.stop();
    }

    /**
     * Ends the preview and resets the recording state held by MediaEditClient when the screen is
     * torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaEditClient.stopReview();
        MediaEditClient.resetRec();
    }

    @Override
    public void onClick(View v) {
        // The picker's answer comes back through onActivityResult with this same request code.
        if (v == mEditorMusicView){
            Intent intent = new Intent(this , MusicListActivity.class);
            startActivityForResult(intent , VideoCaptureActivity.ACTIVITY_RESULT_CODE);
        }else if (v == mEditorVolumView){
            mCoverRectView.setVisibility(View.GONE);
            mCoverView.setVisibility(View.GONE);
            mVolumView.setVisibility(View.VISIBLE);
        }else if (mCompleteTv == v){
            // Blends the frame at the selected index with mEditBitmap and writes the result to a new
            // file in internal storage, named as the video is, so each draft keeps its own cover.
            // coverPath is set only after the write completes, so the Next button stays blocked if saving fails.
            ZMEditCoverHelper.getEdittedCover(0, mEditBitmap, new CoverCallback() {
                // Writes the cover to the app's internal files directory under a name made from
                // the first 10 hex characters of a random UUID, as a JPEG at quality 100.
                @Override
                public void onCoverBlendFinish(Bitmap coverBitmap) {

                    File file = new File(VideoEditorActivity.this.getFilesDir(),UUID.randomUUID().toString().replace("-", "").substring(0,10) + ".jpg");
                    FileOutputStream out;
                    try {
                        if (!file.exists()) {
                            //4、如果该文件夹不存在，则进行创建
                            file.getParentFile().mkdirs();
                            //5、创建文件
                            file.createNewFile();
                        }

                        out = new FileOutputStream(file);
                        //6、将bitmap压缩到指定目录下
                        coverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        //7、拿到保存后的文件路径
                        coverPath = file.getAbsolutePath();
                    } catch (Exception e) {

                    }

                    // The panel closes whether or not the file was written.
                    mCoverView.setVisibility(View.GONE);
                }
            });

        }else if (mNextImg == v){
            // The dialog is created on the first tap and then reused.
            if (dialog == null){
                dialog = new WaitingDialog(VideoEditorActivity.this);
            }

            // The output folder sits in the app's own external Movies directory and is created
            // when missing.
            String path = getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/videoUp/";

            try {
                File f = new File(path);
                if(!f.exists())
                    f.mkdirs();
            } catch (Exception e) {
            }

            // Each encode gets a fresh random 10-character file name, so earlier outputs are never
            // overwritten.
            final String filePath = path + UUID.randomUUID().toString().replace("-", "").substring(0,10) + ".mp4";

            final long startTime = System.currentTimeMillis();

            // Checked after the folder is created but before any encoding, so a tap without a
            // cover only shows a toast.
            if (TextUtils.isEmpty(coverPath)){
                ToastView.showCenterToast(VideoEditorActivity.this , "你还没选取封面");
                return;
            }

            dialog.show();
            dialog.setText("视频处理中..");

            // The preview is stopped before encoding starts.
            MediaEditClient.stopReview();

            ZMVideoEdit.encode2Mp4(filePath, new EncodeCallback() {
                @Override
                public void onEncodeFinish() {
                    dialog.dismiss();
                    long diffTime = System.currentTimeMillis() - startTime;
                    // Integer division drops the remainder, e.g. 2500 ms is shown as 2 s.
                    long seconds = diffTime / 1000;

                    Toast.makeText(VideoEditorActivity.this , "encodeFinish:" + seconds + "s has elapsed" , Toast.LENGTH_LONG).show();

                    // The video path, the cover path and the music id move on to the publishing
                    // screen.
                    PushVideoActivity.startPushVideoActivity(VideoEditorActivity.this, filePath, coverPath, musicId);
                }

                @Override
                public void onEncodeProgress(int progress) {
                }
            });

        }else if (v == mCancelTv){
            mCoverView.setVisibility(View.GONE);
        }else if (v == mEditorCoverView){
            mCoverView.setVisibility(View.VISIBLE);
            mVolumView.setVisibility(View.GONE);
            mCoverRectView.setVisibility(View.VISIBLE);
            // The strip is filled only the first time, since the child views stay in place after
            // the panel is hidden.
            if (mCoverParentView.getChildCount() == 0){
                initCoverData();
            }
        }else if (mPlayView == v){
            // Tapping the preview closes the volume panel but leaves the cover panel as it is.
            if (mVolumView.getVisibility() == View.VISIBLE){
                mVolumView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any result code is accepted; only the request code, the data and a non-empty "path" extra
     * are checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the music picker with data are handled. musicId is taken only when a
        // path comes back, and it becomes 0 if the extra is absent.
        if (requestCode == VideoCaptureActivity.ACTIVITY_RESULT_CODE && data != null){
            final String musicPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(musicPath)){
                musicId = data.getLongExtra("musicId", 0L);
                // A helper of its own, so that its callback (bars back to 50) fires for this change
                // only and not on every move of the bars, which drive the field.
                ZMEditMusicHelper helper = new ZMEditMusicHelper();
                // Any earlier background track is removed before the new one is added.
                if (hasBackMusic){
                    helper.removeBackMusic();
                    hasBackMusic = false;
                }

                // After the change the music bar is turned on and both bars go back to 50, which
                // also sends volumes through the bar listeners.
                helper.setMusicCallback(new MusicCallback() {
                    @Override
                    public void onMusicChange() {
                        mIncidentalBar.setProgress(50);
                        mIncidentalBar.setEnabled(true);
                        mOrignalBar.setProgress(50);
                        Toast.makeText(VideoEditorActivity.this , "修改背景音乐成功" , Toast.LENGTH_SHORT).show();
                    }
                });

                helper.setMusicPath(musicPath);
                // hasBackMusic is set only once decoding finishes, and the local helper then sets
                // both volumes to 0.5 to match the bars.
                helper.addMusic(new MusicDecodeCallback() {
                    @Override
                    public void onMusicDecodeFinish() {
                        hasBackMusic = true;
                        helper.changeVolume(0.5f, 0.5f);
                    }
                });

            }
        }
    }

    /**
     * Filled once in initView and reused for every cover save.
     */
    Bitmap mEditBitmap;

}
