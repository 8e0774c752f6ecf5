/*
 * Camera preview and recording view that renders with its own GL renderer. Camera frames land in
 * an external texture through a SurfaceTexture, and onFrameAvailable requests a render.
 * onDrawFrame draws each frame through CameraInputFilter into an offscreen framebuffer of the
 * output size, then draws that texture to the screen with the chosen filter or a plain BaseFilter.
 * onSurfaceCreated must run before onSurfaceChanged: the first makes the filters and starts audio,
 * the second builds the SurfaceTexture, opens the camera and allocates the framebuffer. Recording,
 * torch, zoom and segment calls are passed to the RecordManager singleton.
 */
package com.jaltabex.zmvideoedit.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jaltabex.zmvideoedit.model.VideoSegment;
import com.jaltabex.zmvideoedit.gpu.filter.CameraInputFilter;
import com.jaltabex.zmvideoedit.gpu.filter.base.BaseFilter;
import com.jaltabex.zmvideoedit.filter.mode.FilterType;
import com.jaltabex.zmvideoedit.filter.mode.ModeSwitcher;
import com.jaltabex.zmvideoedit.config.ZMVEConfig;
import com.jaltabex.zmvideoedit.inter.CameraErrorCallback;
import com.jaltabex.zmvideoedit.inter.DeleteCallback;
import com.jaltabex.zmvideoedit.inter.MergeFinish;
import com.jaltabex.zmvideoedit.inter.UpdateTimeStamp;
import com.jaltabex.zmvideoedit.util.EditContext;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.jaltabex.zmvideoedit.util.PermissionUtil;
import com.jaltabex.zmvideoedit.util.RotationMode;
import com.jaltabex.zmvideoedit.util.TextureUtil;
import com.jaltabex.zmvideoedit.util.VertexData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ZMSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
    SurfaceTexture.OnFrameAvailableListener {
  protected BaseFilter filter;
  /**
   * -1 means no camera texture exists; deleteTextures sets it back so the next surface creates
   * one.
   */
  protected int textureId = -1;
  /**
   * Size of the incoming camera frame, used by adjustSize to work out cropping.
   */
  protected int imageWidth = 720;
  protected int imageHeight = 1280;
  /**
   * Size of the offscreen framebuffer texture that the camera pass renders into.
   */
  protected int imageOutWidth = 720;
  protected int imageOutHeight = 960;
  protected int surfaceWidth;
  protected int surfaceHeight;
  protected final FloatBuffer gLCubeBuffer;
  protected final FloatBuffer gLTextureBuffer;
  protected ScaleType scaleType = ScaleType.FIT_XY;
  private static final String TAG = "ZMRecordManager";
  /**
   * Filled by changeFacing and drained by the handler built in the constructor.
   */
  private ArrayList<Runnable> mEventQueue = new ArrayList<>();
  private RecordManager mRecorder;
  private SurfaceTexture mSurfaceTexture;
  private Context mContext;
  private UpdateTimeStamp mUpdateTimeStampCallback;
  private float[] transformMatrix = new float[16];
  private CameraInputFilter cameraInputFilter;
  private BaseFilter renderFilter;
  private int[] mFrameBuffersFilter, mFrameBufferTexturesFilter;
  private Handler mHandler;
  /**
   * Counts frames of the zoom ramp in onDrawFrame; onResume sets it back to 0.
   */
  int zoomStep = 0;
  private final String GRANTED = "granted";

  public ZMSurfaceView(Context context) {
    this(context, null);
  }

  public ZMSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    // GL reads vertex data from direct native-order buffers; each float takes 4 bytes.
    gLCubeBuffer =
        ByteBuffer.allocateDirect(VertexData.CUBE_VERTICES.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    ((Buffer) gLCubeBuffer.put(VertexData.CUBE_VERTICES)).position(0);
    gLTextureBuffer =
        ByteBuffer.allocateDirect(VertexData.TEXTURE_COORDS.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    ((Buffer) gLTextureBuffer.put(VertexData.TEXTURE_COORDS)).position(0);

    setEGLContextClientVersion(2);
    setRenderer(this);
    // Frames are drawn only when requestRender is called, which onFrameAvailable does for each
    // camera frame and setFilter does once.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    scaleType = ScaleType.CENTER_CROP;
    mRecorder = RecordManager.getInstance();
    // Paired with the MediaEditClient.closeRec call in finishRecord.
    MediaEditClient.openRec();
    LogUtil2.log("MediaEditClient", "openRec()");
    mHandler = new Handler(Looper.myLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 1) {
          // only the most recently queued task is run
          Runnable runnable = null;
          // If changeFacing is called twice before the handler runs, both tasks are removed but
          // only the second runs, so the camera is switched once.
          while (!mEventQueue.isEmpty()) {
            runnable = mEventQueue.remove(0);
          }
          if (runnable != null) {
            runnable.run();
          }
        }
      }
    };
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!PermissionUtil.hasCameraPermission(mContext)) {
      return true;
    }
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
      // Focus is requested for touch-down and cancel events only; the event then still goes to the
      // default handling.
      mRecorder.focusOnTouch(event);
    }
    return super.onTouchEvent(event);
  }

  /**
   * Runs on the handler's looper rather than the GL thread; the preview restarts on the same
   * SurfaceTexture, so the drawing path needs no change.
   */
  private class SwitchCameraTask implements Runnable {
    @Override
    public void run() {
      mRecorder.releaseCamera();
      mRecorder.switchCamera();
      mRecorder.startPreview(mSurfaceTexture);
      // This jumps straight to the final zoom. zoomStep is not reset, so onDrawFrame continues from
      // where it was rather than starting the ramp over.
      mRecorder.setZoom((int) (ZMVEConfig.getZoomInDuration() * 20.0f));
    }
  }

  public void changeFacing() {
    SwitchCameraTask task = new SwitchCameraTask();
    mEventQueue.add(task);
    Message message = Message.obtain();
    message.what = 1;
    // Message code 1 is the only one the handler acts on.
    mHandler.sendMessage(message);
  }

  public void enableTorch() {
    mRecorder.turnOnFlash();
  }

  public void disableTorch() {
    mRecorder.turnOffFlash();
  }

  public boolean getTorchState() {
    return mRecorder.isFlashOn();
  }

  /**
   * Beauty mode raises the camera frame rate and refreshes the beauty level in the camera input
   * filter; disableBeauty restores the rate the same way.
   */
  public void enableBeauty() {
    mRecorder.setHighFrameRate();
    onBeautyLevelChanged();
  }

  public void disableBeauty() {
    mRecorder.resetFrameRate();
    onBeautyLevelChanged();
  }

  public void startRecord() {
    if (mRecorder != null) {
      // The state check makes repeated start or stop calls do nothing.
      if (!mRecorder.isRecording()) {
        mRecorder.startRecording(0);
      }
    }
  }

  public void stopRecord() {
    if (mRecorder != null) {
      if (mRecorder.isRecording()) {
        mRecorder.stopRecording();
      }
    }
  }

  public void deleteLast(DeleteCallback callback) {
    mRecorder.setDeleteCallback(callback);
    mRecorder.deleteLastSegment();
  }

  public void setProgressCallback(UpdateTimeStamp callback) {
    this.mUpdateTimeStampCallback = callback;
    mRecorder.setTimestampCallback(mUpdateTimeStampCallback);
  }

  /**
   * The current segment is stopped and recording closed before the segments are merged, and the
   * callback reports the result.
   */
  public void finishRecord(MergeFinish callback) {
    stopRecord();
    MediaEditClient.closeRec();
    mRecorder.finishRecording(callback);
  }

  public void setCameraErrorCallback(CameraErrorCallback callback) {
    mRecorder.setCameraErrorCallback(callback);
  }

  public void setRecordMode(RecordManager.SpeedMode speedMode) {
    mRecorder.setSpeedMode(speedMode);
  }

  public List<VideoSegment> getAllVideos() {
    return mRecorder.getSegments();
  }

  public long getAudioTimestamp() {
    return MediaEditClient.getRecTimeStamp();
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glDisable(GL10.GL_DITHER);
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glEnable(GL10.GL_CULL_FACE);
    // Every new EGL context gets a fresh external texture for camera frames.
    textureId = TextureUtil.createTexture();
    // onSurfaceCreated runs for every new EGL context, and GL objects from a lost context are
    // gone, so the filters are re-initialized even when the Java objects are reused.
    if (this.filter != null) {
      this.filter.init();
    }
    if (this.renderFilter == null) {
      this.renderFilter = new BaseFilter();
    }
    this.renderFilter.init();
    if (this.cameraInputFilter == null) {
      this.cameraInputFilter = new CameraInputFilter();
    }
    this.cameraInputFilter.init();
    mRecorder = RecordManager.getInstance();
    LogUtil2.log(TAG, "onSurfaceCreated, mRecorder created");
    mRecorder.setSurfaceView(this);
    boolean hasAudio = PermissionUtil.hasAudioPermission(mContext);
    // Audio is started in both cases; the flag tells the recorder whether the microphone may be
    // used.
    mRecorder.startAudioRecording(hasAudio);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    requestRender();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    LogUtil2.log(TAG, "onSurfaceChanged");
    GLES20.glViewport(0, 0, width, height);
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.5F);
    EditContext.context = mContext;
    if (mRecorder == null) {
      mRecorder = RecordManager.getInstance();
      mRecorder.setSurfaceView(this);
    }
    if (this.mUpdateTimeStampCallback != null) {
      mRecorder.setTimestampCallback(mUpdateTimeStampCallback);
    }
    surfaceWidth = width;
    surfaceHeight = height;
    // Relies on onSurfaceCreated having made cameraInputFilter and renderFilter.
    onFilterChanged();
    if (textureId == -1) {
      textureId = TextureUtil.createTexture();
    }
    if (textureId != -1) {
      // Camera frames are delivered through this texture, and each one triggers a redraw via
      // onFrameAvailable. The one from an earlier surface is released first.
      if (mSurfaceTexture != null) {
        mSurfaceTexture.release();
      }
      mSurfaceTexture = new SurfaceTexture(textureId);
      mSurfaceTexture.setOnFrameAvailableListener(this);
    }
    this.renderFilter.setSurfaceSize(surfaceWidth, surfaceHeight);
    this.renderFilter.setInputSize(imageOutWidth, imageOutHeight);
    this.cameraInputFilter.setSurfaceSize(surfaceWidth, surfaceHeight);
    this.cameraInputFilter.setOutputSize(imageOutWidth, imageOutHeight);
    // Called after the SurfaceTexture exists so openCamera can start the preview into it.
    openCamera();
    if (mFrameBuffersFilter == null) {
      mFrameBuffersFilter = new int[1];
      mFrameBufferTexturesFilter = new int[1];
    }
    GLES20.glGenFramebuffers(
        1, mFrameBuffersFilter, 0); //generate a framebuffer,glBindFramebuffer can bind it
    GLES20.glGenTextures(1, mFrameBufferTexturesFilter, 0);
    //bind a Texture data block

    GLES20.glBindTexture(GL10.GL_TEXTURE_2D,
                         mFrameBufferTexturesFilter[0]);
    //allocate Texture
    GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA,
                        imageOutWidth, imageOutHeight, 0, GL10.GL_RGBA,
                        GL10.GL_UNSIGNED_BYTE, null);
    //set scale mode
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
                           GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D,
                           GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
                           GL10.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
                           GL10.GL_CLAMP_TO_EDGE);
    // Attaching the texture as color attachment 0 makes the camera pass render into it instead of
    // the screen.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffersFilter[0]);
    //bind FBO and texture
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                  GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                                  mFrameBufferTexturesFilter[0], 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    //unbind FrameBuffer and Texture
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    LogUtil2.log("aa", "imageWidth=" + imageWidth + " imageHeight=" + imageHeight);
    LogUtil2.log("aa", "surfaceWidth=" + surfaceWidth + " surfaceHeight=" + surfaceHeight);
    LogUtil2.log("aa", "imageOutWidth=" + imageOutWidth + " imageOutHeight=" + imageOutHeight);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.5F);
    GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    /** 相机初始化时需要降低尺寸，然后慢慢拉伸到当前值 */
    if (zoomStep <= ZMVEConfig.getZoomInDuration() * 20.0F) {
      mRecorder.setZoom(zoomStep++);
    } else {
      mRecorder.enableContinuousFocus();
    }
    // The zoom step still advances before this check, even while no SurfaceTexture exists.
    if (mSurfaceTexture == null) {
      return;
    }
    // Latches the newest camera frame into textureId; its transform matrix corrects orientation
    // and is passed to the camera filter.
    mSurfaceTexture.updateTexImage();
    mSurfaceTexture.getTransformMatrix(transformMatrix);
    cameraInputFilter.setTransformMatrix(transformMatrix);
    // The first pass renders at output size into the offscreen texture.
    GLES20.glViewport(0, 0, imageOutWidth, imageOutHeight);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffersFilter[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                  GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                                  mFrameBufferTexturesFilter[0], 0);
    GLES20.glClearColor(1.0F, 0.0F, 0.0F, 0.5F);
    cameraInputFilter.drawFrame(textureId, gLCubeBuffer, gLTextureBuffer);

    int textureOut = mFrameBufferTexturesFilter[0];
    // Back to the default framebuffer at full surface size for the on-screen pass.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
    // The filter chosen with setFilter draws this pass when there is one.
    (filter != null ? filter : renderFilter).drawTexture(textureOut);
  }

  /**
   * Does nothing without camera permission. Otherwise it releases any open camera, creates missing
   * filters, sets texture coordinates with a vertical flip, and starts the preview if a
   * SurfaceTexture exists.
   */
  private void openCamera() {
    if (!PermissionUtil.hasCameraPermission(mContext)) {
      return;
    }
    if (mRecorder != null) {
      mRecorder.releaseCamera();
    }
    if (this.renderFilter == null) {
      this.renderFilter = new BaseFilter();
      this.renderFilter.init();
    }
    if (this.cameraInputFilter == null) {
      this.cameraInputFilter = new CameraInputFilter();
      this.cameraInputFilter.init();
    }
    this.cameraInputFilter.setInputSize(imageOutWidth, imageOutHeight);
    adjustSize(0, false, true);
    if (mSurfaceTexture != null) {
      mRecorder.startPreview(mSurfaceTexture);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
    // Texture deletion is queued to the GL thread, since GL calls are only valid there.
    deleteTextures();
    if (mRecorder != null) {
      mRecorder.releaseCamera();
      mRecorder.stopAudioRecording();
    }
    EditContext.context = null;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts the zoom ramp each time the view resumes.
    zoomStep = 0;

  }

  public void stop() {
    if (mRecorder != null) {
      mRecorder.releaseCamera();
    }
  }

  /**
   * After this mRecorder is null; onSurfaceChanged fetches the singleton again when it finds it
   * null.
   */
  public void destroy() {
    if (mSurfaceTexture != null) {
      mSurfaceTexture.release();
      mSurfaceTexture = null;
    }
    mRecorder.releaseCamera();
    mRecorder.release();
    mRecorder = null;
  }

  /**
   * Keeps every filter's sizes in step with the current surface and output sizes; called on
   * surface change and after a filter swap.
   */
  protected void onFilterChanged() {
    this.cameraInputFilter.setSurfaceSize(surfaceWidth, surfaceHeight);
    this.cameraInputFilter.setOutputSize(imageOutWidth, imageOutHeight);
    this.renderFilter.setSurfaceSize(surfaceWidth, surfaceHeight);
    if (filter != null) {
      filter.setSurfaceSize(surfaceWidth, surfaceHeight);
    }
  }

  public void onBeautyLevelChanged() {
    this.cameraInputFilter.updateBeautyLevel();
  }

  public void setFilter(final FilterType type) {
    // Filter init and destroy issue GL calls, so the swap runs on the GL thread. While filter is
    // null, and when ModeSwitcher returns null, onDrawFrame falls back to renderFilter.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        final BaseFilter oldFilter = filter;
        filter = null;
        if (oldFilter != null) {
          oldFilter.destroy();
        }
        filter = ModeSwitcher.switchMode(type);
        if (filter != null) {
          filter.init();
        }
        onFilterChanged();
      }
    });
    requestRender();
  }

  protected void deleteTextures() {
    if (textureId != -1) {
      queueEvent(new Runnable() {
        @Override
        public void run() {
          // Resetting to -1 lets onSurfaceChanged create a new texture for the next surface.
          GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
          textureId = -1;
        }
      });
    }
  }

  protected void adjustSize(int rotation, boolean flipHorizontal, boolean flipVertical) {
    float[] textureCords =
        VertexData.getTextureCoords(RotationMode.NORMAL, flipHorizontal, flipVertical);
    float[] cube = VertexData.CUBE_VERTICES;
    // With the defaults, ratioMax is max(720/720, 960/1280) = 1, so the frame stays 720x1280,
    // ratioWidth is 1 and ratioHeight is 1280/960 ≈ 1.333.
    float ratioMax = Math.max((float) imageOutWidth / imageWidth,
                              (float) imageOutHeight / imageHeight);
    int imageWidthNew = Math.round(imageWidth * ratioMax);
    int imageHeightNew = Math.round(imageHeight * ratioMax);
    LogUtil2.log("aa", "imageWidthNew=" + imageWidthNew
        + " imageHeightNew=" + imageHeightNew + " ratioMax=" + ratioMax);
    float ratioWidth = imageWidthNew / (float) imageOutWidth;
    float ratioHeight = imageHeightNew / (float) imageOutHeight;
    LogUtil2.log("aa", "ratioWidth=" + ratioWidth + " ratioHeight=" + ratioHeight);
    // CENTER_INSIDE shrinks the quad's vertices, FIT_XY stretches the full frame, and CENTER_CROP
    // trims texture coordinates instead.
    if (scaleType == ScaleType.CENTER_INSIDE) {
      cube = new float[] {
          VertexData.CUBE_VERTICES[0] / ratioHeight,
          VertexData.CUBE_VERTICES[1] / ratioWidth,
          VertexData.CUBE_VERTICES[2] / ratioHeight,
          VertexData.CUBE_VERTICES[3] / ratioWidth,
          VertexData.CUBE_VERTICES[4] / ratioHeight,
          VertexData.CUBE_VERTICES[5] / ratioWidth,
          VertexData.CUBE_VERTICES[6] / ratioHeight,
          VertexData.CUBE_VERTICES[7] / ratioWidth,
      };
    } else if (scaleType == ScaleType.FIT_XY) {
    } else if (scaleType == ScaleType.CENTER_CROP) {
      // Continuing the defaults: distHorizontal is 0 and distVertical is (1 - 0.75) / 2 = 0.125,
      // so the texture spans 0.125 to 0.875 vertically and 12.5% is cut from top and bottom.
      float distHorizontal = (1 - 1 / ratioWidth) / 2;
      float distVertical = (1 - 1 / ratioHeight) / 2;
      textureCords = new float[] {
          addDistance(textureCords[0], distHorizontal), addDistance(textureCords[1], distVertical),
          addDistance(textureCords[2], distHorizontal), addDistance(textureCords[3], distVertical),
          addDistance(textureCords[4], distHorizontal), addDistance(textureCords[5], distVertical),
          addDistance(textureCords[6], distHorizontal), addDistance(textureCords[7], distVertical),
      };
    }
    ((Buffer) gLCubeBuffer).clear();
    ((Buffer) gLCubeBuffer.put(cube)).position(0);
    ((Buffer) gLTextureBuffer).clear();
    ((Buffer) gLTextureBuffer.put(textureCords)).position(0);
  }

  /**
   * Pulls an edge coordinate inward by distance: 0 becomes distance and any other value becomes 1
   * - distance, so it expects coordinates of 0 or 1.
   */
  private float addDistance(float coordinate, float distance) {
    return coordinate == 0.0f ? distance : 1 - distance;
  }

  private enum ScaleType {
    CENTER_INSIDE,
    CENTER_CROP,
    FIT_XY
  }
}
