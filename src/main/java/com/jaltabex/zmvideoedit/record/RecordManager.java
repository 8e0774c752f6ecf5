/*
 * Singleton that runs the legacy Camera preview, the audio recorder and a recording split into
 * segments. startPreview opens and configures the camera and registers this object for preview
 * frames in a single reused buffer; onPreviewFrame timestamps each recorded frame and hands it to
 * MediaEditClient while the recording flag is set. startRecording and stopRecording bracket one
 * segment, and timeOffset makes timestamps continue across segments. deleteLastSegment trims the
 * timestamps of the last segment, and finishRecording hands back the output and clears all state.
 * Flash, zoom and focus calls read the camera or cached cameraParameters, so they need
 * startPreview to have run first.
 */
package com.jaltabex.zmvideoedit.record;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;

import com.jaltabex.zmvideoedit.model.VideoSegment;
import com.jaltabex.zmvideoedit.config.EditConfig;
import com.jaltabex.zmvideoedit.config.ZMVEConfig;
import com.jaltabex.zmvideoedit.inter.CameraErrorCallback;
import com.jaltabex.zmvideoedit.inter.DeleteCallback;
import com.jaltabex.zmvideoedit.inter.MergeFinish;
import com.jaltabex.zmvideoedit.inter.UpdateTimeStamp;
import com.jaltabex.zmvideoedit.util.EditContext;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.jaltabex.zmvideoedit.util.PreviewSizeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements PreviewCallback so that startPreview can register this object for frames;
 * handleMessage repeats the inner handler's delete-success case.
 */
public class RecordManager implements Camera.PreviewCallback, Handler.Callback {
    
    /**
     * Used for both open and preview-texture failures; the delete-success message uses the literal
     * 1 instead.
     */
    private static final int MSG_CAMERA_OPEN_EXCEPTION = 0x02;
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh manager.
     */
    private static RecordManager instance;
    /**
     * These static values are handed unchanged to MergeFinish in finishRecording.
     */
    private static String outputPath;      // 需要写好
    private static String outputName;      // 需要写好
    /**
     * Static, so it keeps its value after release(); only SPEED_DOUBLE changes how onPreviewFrame
     * keeps frames.
     */
    private static SpeedMode speedMode = SpeedMode.SPEED_NORMAL;
    private Camera.Parameters cameraParameters;
    private int cameraId = EditConfig.defaultCameraId;
    /**
     * Recomputed by updateCameraOrientation on every startPreview, before setDisplayOrientation
     * reads it.
     */
    private int displayOrientation = 90;
    /**
     * Copied from CameraInfo.orientation and passed with every frame to addVideoData.
     */
    private int sensorOrientation = 90;

    /**
     * ============================
     * 视频录制状态相关参数
     * ============================
     */
    private AtomicBoolean recording = new AtomicBoolean(); // 是否正在录制的标志位, 初始化为false
    /**
     * Gets one entry per startRecording; the last entry is the segment in progress until
     * stopRecording fills in its duration and frame count.
     */
    private List<VideoSegment> segments = new ArrayList<>();
    private ExecutorService executor = Executors.newCachedThreadPool();           // 删除线程
    private ZMSurfaceView surfaceView;                                            // 预览结果SurfaceView
    private Camera camera;                                                        // Android Camera框架
    private VideoSegment currentSegment;                                          // 当前分段
    private int recordedFrameCount = 0;                                           // 当前段已编码的帧数
    private int previewFrameCount = 0;                                            // 当前段已预览的帧数
    private long recordStartTime;                                                 // 当前段录制的绝对起始时间;
    /**
     * Holds one relative millisecond value per recorded frame, in order; deleteLastSegment drops a
     * segment's frameCount entries from the end, so the two counts must stay equal.
     */
    private List<Long> timestamps = new ArrayList<>();
    /**
     * Example: earlier segments total 3000 ms and recording resumes at wall time T, so timeOffset
     * = T - 3000 and a frame at T + 500 gets 3500.
     */
    private long timeOffset;                                                      // 暂停拍摄前，会偏离实际的timestamp;
    private AudioRecorder audioRecorder;

    /**
     * ============================
     * 各种回调函数接口
     * ============================
     */
    private UpdateTimeStamp timestampCallback;
    private CameraErrorCallback cameraErrorCallback;  // 打开相机时的Exception处理
    private DeleteCallback deleteCallback;                                        // 删除最后一个分段完成后的回调处理函数
    private MergeFinish mergeFinishCallback;
    /**
     * Bound to the main looper so that callbacks reach the UI thread even when they are sent from
     * the executor thread in deleteLastSegment.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (deleteCallback != null) deleteCallback.onDeleteLastSuccess();
                break;
            case MSG_CAMERA_OPEN_EXCEPTION:
                if (cameraErrorCallback != null) cameraErrorCallback.onCameraOpenError();
                break;
            }
        }
    };

    public enum SpeedMode {
        SPEED_QUARTER, SPEED_HALF, SPEED_NORMAL, SPEED_DOUBLE, SPEED_FOUR
    }

    /**
     * Upper end of the progress range in setZoom; for example, a duration of 5 gives 100. The cast
     * truncates any fraction.
     */
    private static int zoomScale = (int) (ZMVEConfig.getZoomInDuration() * 20);

    private RecordManager() {

    }

    void setSurfaceView(ZMSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    synchronized static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }

        return instance;
    }

    /**
     * Any earlier recorder is released first. The new one is started only when init reports
     * success at 44100 Hz stereo.
     */
    void startAudioRecording(boolean hasAudioPermission) {
        if (!hasAudioPermission) return;

        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
        audioRecorder = new AudioRecorder();

        if (audioRecorder.init(44100, AudioFormat.CHANNEL_IN_STEREO))
            audioRecorder.start();
    }

    void stopAudioRecording() {
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    /**
     * An already open camera is reused, so a new cameraId takes effect only after releaseCamera.
     * An open failure is posted to the main thread and ends up in onCameraOpenError.
     */
    void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = MSG_CAMERA_OPEN_EXCEPTION;
                handler.sendMessage(message);
                return;
            }
        }

        updateCameraOrientation();
        configureCamera();

        // A RuntimeException here is reported like an open failure. An IOException is only logged,
        // and preview setup goes on.
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = MSG_CAMERA_OPEN_EXCEPTION;
            handler.sendMessage(message);
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 1280 * 720 * 3 / 2 = 1382400 bytes, which matches the fixed preview size set in
        // configureCamera.
        camera.addCallbackBuffer(new byte[1280 * 720 * 3 / 2]);  // one NV21 frame of 1280x720
        camera.setDisplayOrientation(displayOrientation);
        // With the buffered variant, frames are delivered only while a buffer is queued;
        // onPreviewFrame queues the same array again after each frame.
        camera.setPreviewCallbackWithBuffer(this);
        camera.startPreview();
    }

    /**
     * Has no null check on camera, so it must follow startPreview. It replaces the cached
     * cameraParameters with a fresh copy.
     */
    void enableContinuousFocus() {
        try {
            cameraParameters = camera.getParameters();
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            if (focusModes.size() > 0 && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps progress 0..zoomScale onto maxZoom..0. Example: maxZoom 60, zoomScale 100 and progress
     * 25 give 60 - 60*25/100 = 45.
     */
    void setZoom(int progress) {
        if (camera == null) return;
        try {
            cameraParameters = camera.getParameters();
        } catch (RuntimeException re) {
            return;
        }

        if (!cameraParameters.isZoomSupported()) return;

        int maxZoom = cameraParameters.getMaxZoom();
        // Integer division, so the result drops in whole steps; progress above zoomScale gives a
        // negative value.
        int zoomValue = maxZoom - (maxZoom * progress / zoomScale);

        cameraParameters.setZoom(zoomValue);

        try {
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    void setCameraErrorCallback(CameraErrorCallback callback) {
        this.cameraErrorCallback = callback;
    }

    /**
     * All settings go to the camera in one setParameters call. A RuntimeException at any step only
     * logs, and the camera keeps its earlier settings.
     */
    private void configureCamera() {
        try {
            cameraParameters = camera.getParameters();
            cameraParameters.setPreviewFormat(ImageFormat.NV21);

            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            if(focusModes.size() > 0 && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            // Zoom is set only where it is supported; the other settings are applied either way.
            if (cameraParameters.isZoomSupported()) cameraParameters.setZoom(cameraParameters.getMaxZoom());

            // preview size
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            PreviewSizeUtil.selectPreviewSize(previewSizes, 1280, 720);
            // The fixed 1280x720 size must match the size of the callback buffer in startPreview.
            cameraParameters.setPreviewSize(1280, 720);

            // fps range
            List<int[]> previewFps = cameraParameters.getSupportedPreviewFpsRange();
            // Picks the supported range closest to targetFps*1000 by |min - target| + |max -
            // target|. For a target of 30, [15000,30000] scores 15000 and [30000,30000] scores 0,
            // so the second one wins. With strict <, the earlier of two equal scores wins, and if
            // no score falls below 65535, the range stays [0,0].
            int[] fpsRange = new int[2];
            int minValue = 0xFFFF;
            for (int i = 0; i < previewFps.size(); i++) {
                int[] item = previewFps.get(i);
                int subMin = item[0] - EditContext.targetFps * 1000;
                int subMax = item[1] - EditContext.targetFps * 1000;
                subMin = (subMin < 0) ? -subMin : subMin;
                subMax = (subMax < 0) ? -subMax : subMax;
                int subSum = subMin + subMax;
                if (subSum < minValue) {
                    minValue = subSum;
                    fpsRange[0] = item[0];
                    fpsRange[1] = item[1];
                }
            }
            cameraParameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);

            // Camera area coordinates run from -1000 to 1000, so this rect covers a small patch
            // just below and to the right of the centre, with weight 800 out of a maximum of 1000.
            if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> list = new ArrayList<Camera.Area>();
                Rect rect = new Rect(0, 0, 100, 100);
                list.add(new Camera.Area(rect, 800));
                cameraParameters.setMeteringAreas(list);
            }

            camera.setParameters(cameraParameters);
            camera.cancelAutoFocus();
        } catch (RuntimeException re) {
            LogUtil2.log("parameter", "error");
            return;
        }
    }

    /**
     * release() and nulling the field sit in finally, so the camera is freed even if stopPreview
     * throws; the next startPreview opens cameraId again.
     */
    void releaseCamera() {
        if (camera != null) {

            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Only instance state and the static instance are cleared; the static speedMode, outputPath
     * and outputName keep their values.
     */
    void release() {
        if (segments != null) segments.clear();
        if (instance != null) instance = null;
        if (audioRecorder != null) audioRecorder.release();
    }

    /**
     * The native recorder starts and the flag is set before the new segment exists.
     * recordedFrameCount is reset per segment, but previewFrameCount is not, so the
     * every-fourth-frame phase in double speed carries over between segments.
     */
    void startRecording(int frameMode) {
        MediaEditClient.startRec();

        if (audioRecorder != null) audioRecorder.startWriting();

        recording.set(true);

        long totalDuration = 0L;
        recordedFrameCount = 0;
        for (VideoSegment seg : segments) {
            totalDuration += seg.getDuration();
        }

        recordStartTime = System.currentTimeMillis();
        // Shifting the wall clock back by the recorded total makes new timestamps continue from
        // the end of the last segment instead of restarting at 0.
        timeOffset = System.currentTimeMillis() - totalDuration;

        currentSegment = new VideoSegment();
        segments.add(currentSegment);
    }

    /**
     * Only flips the id; the camera that is open stays in use until releaseCamera and
     * startPreview.
     */
    void switchCamera() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * Skipped for the front camera. It writes to the cached cameraParameters, so it needs
     * startPreview or another parameter fetch to have run first.
     */
    void turnOnFlash() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) return;

        try {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached parameters, not the camera. getFlashMode returns null when flash is
     * unsupported, and the resulting NullPointerException is caught here and gives false.
     */
    boolean isFlashOn() {
        if (cameraParameters == null) return false;
        try {
            return cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }

    }

    void turnOffFlash() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) return;

        try {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setHighFrameRate() {
        EditContext.frameMode = 5;
    }

    public void resetFrameRate(){
        EditContext.frameMode = 0;
    }

    public boolean isRecording() {
        return recording.get();
    }

    /**
     * Must follow startRecording, since it writes into currentSegment. The duration is wall time
     * since recordStartTime, and the frame count is what onPreviewFrame recorded in between.
     */
    void stopRecording() {
        recording.set(false);
        if (audioRecorder != null) audioRecorder.pause();
        MediaEditClient.pauseRec();

        long duration = System.currentTimeMillis() - recordStartTime;
        currentSegment.setDuration(duration);
        currentSegment.setFrameCount(recordedFrameCount);
    }

    void deleteLastSegment() {
        // Deleting is refused while recording and when there are no segments. The native section
        // is deleted before the Java-side bookkeeping is removed.
        if (recording.get() || segments.size() < 1) {                                     // Sync, 防止录制和删除操作的耦合
            return;
        }

        LogUtil2.log("ZMRecordManager", "delete error = " + MediaEditClient.deleteSection());

        // The removal runs here, on the caller's thread, so a second delete or a recording started
        // right after it finds the lists without the deleted segment. Only the callbacks run on an
        // executor thread.
        // 把该segment所对应的timestamps帧数据删除
        VideoSegment deleteVideo = segments.remove(segments.size() - 1);
        // Relies on onPreviewFrame adding exactly one timestamp per counted frame.
        for (int i = 0; i < deleteVideo.getFrameCount(); i++) {
            timestamps.remove(timestamps.size() - 1);
        }
        // Progress falls back to the last kept frame's relative time; for example, deleting a
        // segment that ended at 5200 ms after one ending at 3100 ms reports 3100, and deleting the
        // only segment reports 0.
        final int progress = timestamps.size() > 0 ? (int) (long) timestamps.get(timestamps.size() - 1) : 0;
        executor.execute(new Runnable() {
            public void run() {
                // 回调更新剩余时间戳
                if (timestampCallback != null) {
                    timestampCallback.onProgressUpdate(progress);
                }

                // Message 1 is handled by the main-looper handler, which calls
                // onDeleteLastSuccess.
                Message message = Message.obtain();
                message.what = 1;
                RecordManager.this.handler.sendMessage(message);
            }
        });
    }

    /**
     * Returns the live list, so changes by the caller affect deleteLastSegment and startRecording.
     */
    List<VideoSegment> getSegments() {
        return segments;
    }

    void setSpeedMode(SpeedMode mode) {
        speedMode = mode;
    }

    /**
     * The listener must not be null. It is called on the caller's thread before progress is reset
     * to 0 and the native recorder is closed in clearRecordState.
     */
    void finishRecording(MergeFinish listener) {
        mergeFinishCallback = listener;

        mergeFinishCallback.onMergeFinish(outputPath, outputName);
        if (timestampCallback != null) timestampCallback.onProgressUpdate(0);  // 还原进度为0

        clearRecordState();
    }

    void setDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
    }

    void setTimestampCallback(UpdateTimeStamp callback) {
        LogUtil2.log("ZMRecordManager", "setUpdateTimestamp");
        timestampCallback = callback;
    }

    /**
     * Works in raw screen pixels offset by the view's screen position; the focus box is 80x80
     * pixels and the metering box is 1.5 times that, 120x120, each converted to camera area space.
     */
    void focusOnTouch(MotionEvent event) {
        if (camera == null || cameraParameters == null) {
            return;
        }

        int[] location = new int[2];
        surfaceView.getLocationOnScreen(location);
        // Focus area
        float x = event.getRawX();
        float y = event.getRawY();

        Rect focusRect = calculateFocusRect(80, 80, 1f, x, y, location[0], location[0] + surfaceView.getWidth(), location[1], location[1] + surfaceView.getHeight());
        Rect meteringRect = calculateFocusRect(80, 80, 1.5f, x, y, location[0], location[0] + surfaceView.getWidth(), location[1], location[1] + surfaceView.getHeight());
        try {
            // Stops any focus pass in progress before the focus and metering areas change.
            camera.cancelAutoFocus();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
        try {
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            if (cameraParameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(focusRect, 1000));
                cameraParameters.setFocusAreas(focusAreas);
            }

            if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                cameraParameters.setMeteringAreas(meteringAreas);
            }
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
        try {
            camera.setParameters(cameraParameters);
            camera.cancelAutoFocus();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Leaves the segment counters and currentSegment as they are; the next startRecording resets
     * what it needs.
     */
    private void clearRecordState() {
        // 清除时间戳
        timestamps.clear();
        timeOffset = 0L;
        // 清除分段
        segments.clear();
        // 关闭lib
        MediaEditClient.closeRec();
    }

    /**
     * Requires EditContext.context to be an Activity. displayOrientation first holds a
     * Surface.ROTATION_* constant and is then replaced by degrees.
     */
    private void updateCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int orientation = 0;
        displayOrientation = ((Activity) EditContext.context).getWindowManager().getDefaultDisplay().getRotation();
        switch (displayOrientation) {
        case Surface.ROTATION_0:
            orientation = 0;
            break;
        case Surface.ROTATION_90:
            orientation = 90;
            break;
        case Surface.ROTATION_180:
            orientation = 180;
            break;
        case Surface.ROTATION_270:
            orientation = 270;
            break;
        }

        // Front cameras are mirrored, so the sum is negated; a front sensor at 270 with rotation 0
        // gives (270+0)%360 = 270, then (360-270)%360 = 90. A back sensor at 90 gives
        // (90-0+360)%360 = 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + orientation) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - orientation + 360) % 360;
        }

        sensorOrientation = cameraInfo.orientation;
    }

    private int clamp(int n, int min, int max) {
        if (n > max) {
            return max;
        } else if (n < min) {
            return min;
        }

        return n;
    }

    /**
     * The view spans 2000 camera units on each axis. Example: view 0..1080 by 0..1920, tap at
     * (540,960) with an 80x80 box: xScale 0.54 gives left (540-40-540)/0.54 = -74 and right -74 +
     * 80/0.54 = 74; yScale 0.96 gives top -41 and bottom 42.
     */
    private Rect calculateFocusRect(int width, int height, float expectedScale, float x, float y,
                                    int screenMinX, int screenMaxX, int screenMinY, int screenMaxY) {
        int realWidth = (int) (width * expectedScale);
        int realHeight = (int) (height * expectedScale);
        int screenXCenter = (screenMinX + screenMaxX) / 2;
        int screenYCenter = (screenMinY + screenMaxY) / 2;
        double xScale = ((double) screenMaxX - screenMinX) / 2000.0;
        double yScale = ((double) screenMaxY - screenMinY) / 2000.0;
        // realWidth / 2 is integer division, so odd box sizes lose half a pixel.
        int left = (int) ((x - realWidth / 2 - screenXCenter) / xScale);
        // Each edge is clamped on its own, so a tap near the border gives a smaller rect instead
        // of a shifted one.
        left = clamp(left, -1000, 1000);
        int top = (int) ((y - realHeight / 2 - screenYCenter) / yScale);
        top = clamp(top, -1000, 1000);
        int right = (int) (left + realWidth / xScale);
        right = clamp(right, -1000, 1000);
        int bottom = (int) (top + realHeight / yScale);
        bottom = clamp(bottom, -1000, 1000);

        return new Rect(left, top, right, bottom);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The single callback buffer is handed back to the camera only at the end, after
        // MediaEditClient.addVideoData has taken the frame, so the camera cannot overwrite it
        // while it is read.
        if (recording.get()) {                                    // Async
            // Counted only while recording, so the modulo below depends on recorded preview frames
            // only.
            LogUtil2.log("onPreviewFrame", "" + (++previewFrameCount));
            if (speedMode == SpeedMode.SPEED_DOUBLE) {
                LogUtil2.log("DoubleSpeed", " double speed");
                // Keeps preview frames 4, 8, 12 and so on; a 30 fps preview writes about 7 to 8
                // frames a second.
                if (previewFrameCount % 4 == 0) {                           // 预览做频率控制，然数据三方处理
                    recordedFrameCount++;
                    long timestamp = System.currentTimeMillis();
                    timestamps.add(timestamp - timeOffset);
                    if (timestampCallback != null) {
                        timestampCallback.onProgressUpdate((int) (timestamp - timeOffset));
                    }

                    MediaEditClient.addVideoData(data, data.length, sensorOrientation, 0);
                }
            } else {
                // Each speed mode other than SPEED_DOUBLE keeps every frame.
                recordedFrameCount++;

                long timestamp = System.currentTimeMillis();
                timestamps.add(timestamp - timeOffset);

                if (timestampCallback != null) {
                    LogUtil2.log("ZMRecordManager", "timestampe = " + (timestamp - timeOffset));
                    timestampCallback.onProgressUpdate((int) (timestamp - timeOffset));
                } else {
                    LogUtil2.log("ZMRecordManager", "danger: timestamp listener is null~");
                }

                // 数据写入失败
                if (MediaEditClient.addVideoData(data, data.length, sensorOrientation, 0) == -1) {
                    LogUtil2.log("ZMRecordManager", "danger: data.length = " + data.length + ", cannot write data~");
                }
            }
        }
        // Runs even when not recording, since with one buffer the preview callbacks would stop
        // after the first frame.
        this.camera.addCallbackBuffer(data);
    }

    /**
     * Returning false lets the handler's own handleMessage run after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && deleteCallback != null) deleteCallback.onDeleteLastSuccess();
        return false;
    }
}
