/*
 * Declares every server call as a Retrofit method returning an RxJava 1 Observable, which is cold:
 * nothing is sent until something subscribes, and each new subscription sends the request again.
 * Typed replies arrive wrapped in BaseRespose for unwrapping, while ResponseBody replies come back
 * unparsed. Ids travel as String path segments, and filters and paging travel in a RequestBody
 * built by the caller.
 */
package com.wf.dance.network;

import com.wf.dance.base.BaseRespose;
import com.wf.dance.bean.ClassifyBean;
import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.CourseLiseBean;
import com.wf.dance.bean.FansListBean;
import com.wf.dance.bean.FollowingListBean;
import com.wf.dance.bean.MessageBean;
import com.wf.dance.bean.MusicListBean;
import com.wf.dance.bean.MusicTagListBean;
import com.wf.dance.bean.SearchHotData;
import com.wf.dance.bean.SearchResultBean;
import com.wf.dance.bean.UpTokenBean;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.bean.VersionUpdateBean;
import com.wf.dance.bean.VideoDetailsBean;
import com.wf.dance.bean.VideoListBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 接口定义。Paths are relative to the base URL; bodies are the JSON of bean/RequestParams.
 * ResponseBody replies are parsed by the caller, the others go through RxHelper.handleResult().
 */
public interface ApiService {

    /* 用户 */
    @POST("api/user/login")
    Observable<BaseRespose<UserInfoBean>> Login(@Body RequestBody body);

    /**
     * Answers with the same UserInfoBean envelope as Login, so both logins can share the handling
     * of the result.
     */
    @POST("api/user/thirdLogin")
    Observable<BaseRespose<UserInfoBean>> requestThirdLoginData(@Body RequestBody body);

    /**
     * Declares no body; for a POST, Retrofit then sends an empty one.
     */
    @POST("api/user/logout")
    Observable<ResponseBody> exitLogin();

    @POST("api/user/info")
    Observable<BaseRespose<UserInfoBean>> requestUserInfo(@Body RequestBody body);

    /**
     * The subscriber must read or close a raw ResponseBody, or the connection is not released.
     */
    @POST("api/user/update")
    Observable<ResponseBody> modifyUserData(@Body RequestBody body);

    /**
     * The id is URL-encoded into the path, so "a/b" would be sent as a%2Fb rather than as two
     * segments.
     */
    @POST("api/user/follow/{userId}")
    Observable<ResponseBody> requestFollow(@Path("userId") String userId);

    @POST("api/user/unfollow/{userId}")
    Observable<ResponseBody> requestCancelFollow(@Path("userId") String userId);

    @POST("api/user/fans")
    Observable<BaseRespose<FansListBean>> requestFanseData(@Body RequestBody body);

    /**
     * Takes a body like the fans call but is parsed into FollowingListBean, which has its own list
     * key.
     */
    @POST("api/user/following")
    Observable<BaseRespose<FollowingListBean>> requestFollowData(@Body RequestBody body);

    /* 视频 */
    @POST("api/video/list")
    Observable<BaseRespose<VideoListBean>> requestVideoData(@Body RequestBody body);

    /**
     * This call and the five after it all answer with VideoListBean, so its lastPage flag ends
     * paging for each of them.
     */
    @POST("api/video/short")
    Observable<BaseRespose<VideoListBean>> requestShortVideoData(@Body RequestBody body);

    @POST("api/video/tag")
    Observable<BaseRespose<VideoListBean>> requestTagVideoData(@Body RequestBody body);

    @POST("api/video/music")
    Observable<BaseRespose<VideoListBean>> requestMusicVideoData(@Body RequestBody body);

    @POST("api/video/published")
    Observable<BaseRespose<VideoListBean>> requestVideoPublishData(@Body RequestBody body);

    @POST("api/video/liked")
    Observable<BaseRespose<VideoListBean>> requestVideoLikeData(@Body RequestBody body);

    @POST("api/video/collected")
    Observable<BaseRespose<VideoListBean>> requestStoreVideoData(@Body RequestBody body);

    /**
     * A GET that carries the id only in the path and sends no body.
     */
    @GET("api/video/detail/{videoId}")
    Observable<BaseRespose<VideoDetailsBean>> requestVideoDetails(@Path("videoId") String videoId);

    @POST("api/video/view/{videoId}")
    Observable<ResponseBody> requestViewVideo(@Path("videoId") String videoId);

    /**
     * Like and unlike are two separate endpoints rather than one toggle, and both reply with a raw
     * body.
     */
    @POST("api/video/like/{videoId}")
    Observable<ResponseBody> requestZanVideo(@Path("videoId") String videoId);

    @POST("api/video/unlike/{videoId}")
    Observable<ResponseBody> requestUnZanVideo(@Path("videoId") String videoId);

    /**
     * Collect and uncollect likewise form a pair of one-way calls.
     */
    @POST("api/video/collect/{videoId}")
    Observable<ResponseBody> requestCollectVideo(@Path("videoId") String videoId);

    @POST("api/video/uncollect/{videoId}")
    Observable<ResponseBody> requestViewCancelCollectVideo(@Path("videoId") String videoId);

    /**
     * Deletion also answers with a raw body, so the caller decides success from the parsed reply.
     */
    @POST("api/video/delete/{videoId}")
    Observable<ResponseBody> requestDeltVideo(@Path("videoId") String videoId);

    /* 评论 */
    @POST("api/comment/list")
    Observable<BaseRespose<CommentListBean>> requestVideoCommentData(@Body RequestBody body);

    /**
     * Returns a raw body, not the new comment.
     */
    @POST("api/comment/send")
    Observable<ResponseBody> sendVideoCommentData(@Body RequestBody body);

    /* 分类、教程、音乐 */
    @POST("api/tag/classify")
    Observable<BaseRespose<ClassifyBean>> requestClassifyData(@Body RequestBody body);

    /**
     * Takes no parameters. After parsing, CourseLiseBean's mRankMap is still empty, because it is
     * transient and only the client fills it.
     */
    @GET("api/course/tags")
    Observable<BaseRespose<CourseLiseBean>> requestCourseList();

    @POST("api/music/tags")
    Observable<BaseRespose<MusicTagListBean>> requestMusicTabList(@Body RequestBody body);

    /**
     * This call and requestMusicListData both parse into MusicListBean, whose item path stays null
     * until the client sets it.
     */
    @POST("api/music/list")
    Observable<BaseRespose<MusicListBean>> requestMusicDataList(@Body RequestBody body);

    @POST("api/music/rank")
    Observable<BaseRespose<MusicListBean>> requestMusicListData(@Body RequestBody body);

    /* 搜索 */
    @POST("api/search")
    Observable<BaseRespose<SearchResultBean>> requestSearchData(@Body RequestBody body);

    @POST("api/search/hot")
    Observable<BaseRespose<SearchHotData>> requestHotSearchKeyData(@Body RequestBody body);

    /* 消息 */
    @POST("api/message/count")
    Observable<ResponseBody> requestMessageCount(@Body RequestBody body);

    /**
     * The three message lists share MessageBean, so items of every kind carry the same fields.
     */
    @POST("api/message/comment")
    Observable<BaseRespose<MessageBean>> requestMessageComment(@Body RequestBody body);

    @POST("api/message/videoLike")
    Observable<BaseRespose<MessageBean>> requestMessageLove(@Body RequestBody body);

    @POST("api/message/commentLike")
    Observable<BaseRespose<MessageBean>> requestMessageCommentLike(@Body RequestBody body);

    /* 上传、版本 */
    @POST("api/upload/token")
    Observable<BaseRespose<UpTokenBean>> uploadToken(@Body RequestBody body);

    @POST("api/version/check")
    Observable<BaseRespose<VersionUpdateBean>> requestVersionUpdate(@Body RequestBody body);
}
