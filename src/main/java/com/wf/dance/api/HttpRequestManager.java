/*
 * Sends the app's video, comment, upload-token, version-check and message-count requests through
 * service 1 of ApiManager, and passes the results back to one screen. Typed calls go through
 * RxHelper.handleResult(), and their beans are forwarded as Android Message objects to the
 * screen's Handler. Raw calls return a ResponseBody that is parsed here as JSON with "code" and
 * "message" fields; they show a toast and, on success, may send a Handler message. The Handler is
 * held only weakly and checked for null before each send, so results that arrive after it is gone
 * are dropped. Message counts instead update a shared MessageRedBean and go out on EventBus.
 */
package com.wf.dance.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.CommentParams;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UpTokenBean;
import com.wf.dance.bean.VersionUpdateBean;
import com.wf.dance.bean.VideoDetailsBean;
import com.wf.dance.network.ApiException;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.ToastView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpRequestManager {
    private String Tag = HttpRequestManager.class.getSimpleName();
    private long pingTime = 30 * 1000;
    /**
     * Held strongly; used as the context for every RxSubscriber and for each toast.
     */
    private Activity mActivity;
    /**
     * Weak so that a request still in flight does not keep the Handler alive; once it is
     * collected, results have nowhere to go and are discarded.
     */
    private WeakReference<Handler> mRefHandler;

    private HttpRequestManager mHttpManager;

    public HttpRequestManager(Activity activity, Handler mHandler) {
        this.mActivity = activity;

        mRefHandler = new WeakReference<Handler>(mHandler);
    }


    /**
     * Returns null both when no reference was set and after the Handler has been collected, so
     * every caller must check the result before use.
     */
    private Handler getActivityHandler() {
        if (mRefHandler != null) {
            return mRefHandler.get();
        }
        return null;
    }

    /**
     * 请求视频详情
     **/
    public void requestVideoDetailsData(long videoId) {
        // The long id is sent as its decimal string, for example 42 becomes "42". Threading is
        // left to handleResult(), while the raw calls below set io and main threads themselves.
        ApiManager.getInstence().getApi(1).requestVideoDetails(videoId + "").compose(RxHelper.handleResult()).subscribe(new RxSubscriber<VideoDetailsBean>(mActivity, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(VideoDetailsBean detailsData) {
                // A null bean sends nothing, so the screen gets no message for an empty result.
                if (detailsData != null) {
                    if (getActivityHandler() == null) return;
                    // obtainMessage takes a pooled Message already bound to this Handler; the what
                    // code is how the screen tells this payload apart.
                    Message message = getActivityHandler().obtainMessage(HandlerWhats.VIDEO_DETAILS_WHATS);
                    message.obj = detailsData;
                    getActivityHandler().sendMessage(message);
                }
            }
        });

    }

    /**
     * 请求点赞
     **/
    public void requestVideoLike(long videoId) {

        // subscribeOn moves the request onto the io scheduler and observeOn brings onNext to the
        // main thread, which the toasts need. subscribeOn acts on the source wherever it sits in
        // the chain.
        ApiManager.getInstence().getApi(1).requestZanVideo(videoId + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Reads the whole body into memory; an OkHttp body can be consumed only once.
                    String str = value.string();
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = new JSONObject(str);
                        // getInt and getString throw JSONException when a key is missing. That
                        // lands in the empty catch below, so the user sees neither a toast nor a
                        // Handler message.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // For example, {"code":0,...} sends true and shows a success toast.
                        // {"code":3,"message":"x"} shows "x" and sends nothing.
                        if (code == 0) {
                            if (getActivityHandler() != null) {
                                Message message1 = getActivityHandler().obtainMessage(HandlerWhats.VIDEO_ZAN_WHATS);
                                // true marks the liked state; requestVideoUnLike sends false under
                                // the same what code, so the screen reads obj to tell them apart.
                                message1.obj = true;
                                getActivityHandler().sendMessage(message1);
                            }
                            ToastView.showCenterToast(mActivity, "点赞成功");
                        } else {
                            ToastView.showCenterToast(mActivity, message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 请求取消点赞
     **/
    public void requestVideoUnLike(long videoId) {

        ApiManager.getInstence().getApi(1).requestUnZanVideo(videoId + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String str = value.string();
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            if (getActivityHandler() != null) {
                                Message message1 = getActivityHandler().obtainMessage(HandlerWhats.VIDEO_ZAN_WHATS);
                                // false means the like was removed; it shares VIDEO_ZAN_WHATS with
                                // the like call.
                                message1.obj = false;
                                getActivityHandler().sendMessage(message1);
                            }
                            ToastView.showCenterToast(mActivity, "取消点赞成功");
                        } else {
                            ToastView.showCenterToast(mActivity, message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 请求视频播放
     **/
    public void requestVideoView(long videoId) {

        // The body is dropped without being read; errors are left to RxSubscriber's default
        // handling.
        ApiManager.getInstence().getApi(1).requestViewVideo(videoId + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
            @Override
            public void onNext(ResponseBody value) {

            }
        });
    }

    /**
     * 请求关注
     **/
    public void requestVideoFollow(long videoId) {
        // Same code/message handling as the like call; success sends true under
        // VIDEO_FOLLOW_WHATS.
        ApiManager.getInstence().getApi(1).requestFollow(videoId + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String str = value.string();
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            if (getActivityHandler() != null) {
                                Message message1 = getActivityHandler().obtainMessage(HandlerWhats.VIDEO_FOLLOW_WHATS);
                                message1.obj = true;
                                getActivityHandler().sendMessage(message1);
                            }
                            ToastView.showCenterToast(mActivity, "关注成功");
                        } else {
                            ToastView.showCenterToast(mActivity, message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException E) {

                }
            }
        });
    }

    /**
     * 请求视频评论列表
     **/
    public void requestCommnetListData(long videoId, int page) {
        // The video id and page number are packed into the request body, not the URL. The caller
        // picks the page, and each page comes back as a separate VIDEO_COMMENT_WHATS message.
        RequestBody videoCommentParams = RequestParams.getVideoCommentParams(videoId, page);
        ApiManager.getInstence().getApi(1).requestVideoCommentData(videoCommentParams).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<CommentListBean>(mActivity, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(CommentListBean detailsData) {
                if (detailsData != null) {
                    if (getActivityHandler() == null) return;
                    // The CommentListBean travels in obj; the screen decides whether to add it to
                    // or replace its list.
                    Message message = getActivityHandler().obtainMessage(HandlerWhats.VIDEO_COMMENT_WHATS);
                    message.obj = detailsData;
                    getActivityHandler().sendMessage(message);
                }
            }
        });
    }

    /**
     * 发送评论
     **/
    public void sendCommentData(CommentParams params) {
        // All comment fields come from the CommentParams object, which RequestParams turns into
        // the request body.
        RequestBody videoSendCommentParams = RequestParams.getVideoSendCommentParams(params);
        ApiManager.getInstence().getApi(1).sendVideoCommentData(videoSendCommentParams).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String str = value.string();
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            // The toast comes before the Handler check, so it still shows when the
                            // Handler is gone.
                            ToastView.showCenterToast(mActivity, "发送成功");
                            if (getActivityHandler() != null) {
                                // An empty message carries no comment data; the screen learns only
                                // that the post worked.
                                getActivityHandler().sendEmptyMessage(HandlerWhats.VIDEO_COMMENT_ADD_SUCCESE_WHATS);
                            }
                        } else {
                            ToastView.showCenterToast(mActivity, message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 获取上传token
     **/
    public void requestUpToken(String type, int howlong) {
        // type and howlong are passed to RequestParams unchanged.
        RequestBody upTokenParams = RequestParams.getUpTokenParams(type, howlong);
        ApiManager.getInstence().getApi(1).uploadToken(upTokenParams).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<UpTokenBean>(mActivity, false) {
            @Override
            public void onNext(UpTokenBean upTokenBean) {
                // Unlike the other typed calls, the bean is forwarded without a null check, so obj
                // may be null.
                if (getActivityHandler() == null) return;
                Message message = getActivityHandler().obtainMessage(HandlerWhats.MSG_UPLOAD_TOKEN_WHAT);
                message.obj = upTokenBean;
                getActivityHandler().sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 检查版本更新
     */
    public void requestVersionUpdate() {
        RequestBody versionUpdateParams = RequestParams.getVersionUpdateParams();
        // getInstence() runs first and its return value is not used; the service is then fetched
        // through the static getApiService(1).
        ApiManager.getInstence();
        // Unlike the other calls, this subscriber is built with the one-argument RxSubscriber
        // constructor.
        ApiManager.getApiService(1).requestVersionUpdate(versionUpdateParams).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<VersionUpdateBean>(mActivity) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(VersionUpdateBean versionUpdateBean) {
                if (versionUpdateBean != null) {
                    if (getActivityHandler() == null) return;
                    Message message = getActivityHandler().obtainMessage(HandlerWhats.MSG_VERSION_UPDATE_WHAT);
                    message.obj = versionUpdateBean;
                    // arg1 0 tells the screen that obj holds a VersionUpdateBean; the
                    // onResultError branch below sends arg1 1 with obj left null.
                    message.arg1 = 0;
                    getActivityHandler().sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onResultError(ApiException ex) {
                // codes from 1000 up mean the installed version is already the newest
                if (ex.getCode() >= 1000) {
                    if (getActivityHandler() == null) return;
                    Message msg = getActivityHandler().obtainMessage(HandlerWhats.MSG_VERSION_UPDATE_WHAT);
                    msg.arg1 = 1;
                    getActivityHandler().sendMessage(msg);
                } else {
                    super.onResultError(ex);
                }
            }
        });
    }

    /**
     * 获取消息个数
     **/
    public void requestMessageCount() {
        // This endpoint takes a body even though it has no parameters.
        RequestBody emptyParams = RequestParams.getEmptyParams();
        ApiManager.getInstence().getApi(1).requestMessageCount(emptyParams)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<ResponseBody>(mActivity, false) {
                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String str = value.string();
                            if (!TextUtils.isEmpty(str)) {
                                JSONObject jsonObject = new JSONObject(str);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // getJSONObject throws when "data" is missing instead of
                                    // returning null, so that case ends in the empty JSONException
                                    // catch and no counts change.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data != null) {
                                        // The bean comes from SettingManager and is changed in
                                        // place, so anything else holding it sees the new counts
                                        // at once.
                                        MessageRedBean bean = SettingManager.getInstance().getMessageBean();
                                        // Each getInt throws if its key is missing. Fields set
                                        // before the failing key keep their new values, and the
                                        // ones after keep their old ones.
                                        bean.setComment(data.getInt("comment"));
                                        bean.setCommentLike(data.getInt("commentLike"));
                                        bean.setFans(data.getInt("fans"));
                                        bean.setVideoLike(data.getInt("videoLike"));
                                        bean.setTotal(data.getInt("total"));
                                        // The bean is posted only when total is above zero. With
                                        // total 0 the counts are still stored, but no event goes
                                        // out, so subscribers never hear that the count dropped to
                                        // zero.
                                        if (bean.getTotal() > 0) {
                                            // Goes out on the default EventBus; any subscriber for
                                            // MessageRedBean receives this shared instance.
                                            EventBus.getDefault().post(bean);
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                        }
                    }
                });
    }
}
