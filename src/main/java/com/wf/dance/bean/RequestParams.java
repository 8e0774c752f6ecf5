/*
 * Builds OkHttp JSON request bodies for the app's API calls. Most builders put named values into a
 * RequestMapInfo and pass it to toBody, which serializes it with a Gson that leaves HTML
 * characters unescaped. A few serialize a parameter bean with a plain Gson instead. Every body
 * carries the media type application/json; charset=utf-8. Location, version and channel values are
 * read from the SettingManager singleton each time a builder runs.
 */
package com.wf.dance.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wf.dance.api.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestParams {
    public static RequestBody toBody(Object object) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(object));
    }

    /**
     * Java picks this overload when the static type is JSONObject, so the org.json text form is
     * sent as is and Gson never walks the object.
     */
    public static RequestBody toBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }

    /**
     * An empty RequestMapInfo serializes to {}, which gives endpoints that take no parameters a
     * valid JSON object body.
     */
    public static RequestBody getEmptyParams(){
        RequestMapInfo map = new RequestMapInfo();
        return RequestParams.toBody(map);
    }

    public static RequestBody getSearchParams(String str){
        RequestMapInfo map = new RequestMapInfo();
        map.put("keyword",str);
        return RequestParams.toBody(map);
    }

    /**
     * A plain HashMap alias used by the key-value builders; it iterates by hash, so the JSON key
     * order need not match the order of the put calls.
     */
    public static class RequestMapInfo extends HashMap<String, Object> {
    }

    /**
     * 获取排行榜参数
     */
    public static RequestBody getRankRequestParams(int pageNo, int pageSize) {
        // Example: getRankRequestParams(1, 20) yields an object holding pageNo 1 and pageSize 20,
        // both as JSON numbers.
        RequestMapInfo map = new RequestMapInfo();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return RequestParams.toBody(map);
    }

    public static RequestBody getVideoListParams(int type, int pageNo, int pageSize) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        return RequestParams.toBody(map);
    }

    /**
     * 获取音乐列表
     */
    public static RequestBody getMusicListParams(int type, int pageNo, int pageSize) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        return RequestParams.toBody(map);
    }

    public static RequestBody getVideoTagParams(long tagCode, int sort, int pageNo, int pageSize) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("tagCode", tagCode);
        map.put("sort", sort);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        return RequestParams.toBody(map);
    }

    public static RequestBody getVideoMusicParams(long musicId, int sort, int pageNo, int pageSize) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("musicId", musicId);
        map.put("sort", sort);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        return RequestParams.toBody(map);
    }

    /**
     * Goes through toBody, so the CommentParams field names become the JSON keys.
     */
    public static RequestBody getVideoSendCommentParams(CommentParams params) {
        return RequestParams.toBody(params);
    }

    public static RequestBody getVideoZanParams(long dynamicId) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("dynamicId", dynamicId);

        return RequestParams.toBody(map);
    }

    public static RequestBody getVideoCommentParams(long dynamicId, int pageNo) {
        RequestMapInfo map = new RequestMapInfo();
        // The dynamicId argument is sent under the key videoId, and no pageSize is sent.
        map.put("videoId", dynamicId);
        map.put("pageNo",pageNo);

        return RequestParams.toBody(map);
    }

    /**
     * As above, dynamicId goes out under videoId, alongside the message and the three quote
     * values.
     */
    public static RequestBody getVideoSendCommentParams(long dynamicId,String msg,long quoteCmtId,long quoteUserId,String quoteContent) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("content", msg);
        map.put("videoId", dynamicId);
        map.put("quoteCmtId", quoteCmtId);
        map.put("quoteUserId", quoteUserId);
        map.put("quoteContent", quoteContent);
        return RequestParams.toBody(map);
    }

    /**
     * Uses a plain Gson, which escapes HTML characters, unlike toBody. bucketName is never set
     * here, and Gson omits null fields by default, so that key is absent.
     */
    public static RequestBody getUpTokenParams(String fileName,int idType) {
        UploadTokenRequestBean params = new UploadTokenRequestBean();
        params.setFileName(fileName);
        params.setIdType(idType);
        // The same seven names are sent as customParams on every call.
        List<String> list = new ArrayList<>();
        list.add("userId");
        list.add("action");
        list.add("dynamicSecretId");
        list.add("musicId");
        list.add("content");
        list.add("type");
        list.add("isDeleted");
        params.setCustomParams(list);
        String jsonStr = new Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }


    public static RequestBody getUserInfoParams(long toId) {
        UserInfoParams params = new UserInfoParams();
        // The coordinates become strings by concatenation, whereas the String overload below puts
        // SettingManager's values in unchanged.
        params.setLatitude( "" + SettingManager.getInstance().getLatitude() );
        params.setLongitude( "" + SettingManager.getInstance().getLongitude() );
        params.setToId(toId);
        String jsonStr = new Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public static RequestBody getFansListParams(long etmId,int pageNo,int pageSize){
        // The JSON keys come from the fields of PersonListParamsBean.
        PersonListParamsBean params = new PersonListParamsBean(etmId,pageNo,pageSize);
        String jsonStr = new Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    /**
     * This overload is keyed by a String fromUserId and also sends pageSize, unlike the
     * two-argument long overload.
     */
    public static RequestBody getVideoCommentParams(String fromUserId, int pageNo, int pageSize) {
        RequestMapInfo sqlInfo = new RequestMapInfo();
        sqlInfo.put("fromUserId", fromUserId);
        sqlInfo.put("pageNo", pageNo);
        sqlInfo.put("pageSize", pageSize);

        return RequestParams.toBody(sqlInfo);
    }

    public static RequestBody getVideoCommentZanParams(long videoId,long cmtId) {
        RequestMapInfo sqlInfo = new RequestMapInfo();
        sqlInfo.put("videoId", videoId);
        sqlInfo.put("cmtId", cmtId);

        return RequestParams.toBody(sqlInfo);
    }

    /**
     * Unlike the long overload, this one serializes through toBody and sends toId as a JSON
     * string.
     */
    public static RequestBody getUserInfoParams(String tId) {
        RequestMapInfo sqlInfo = new RequestMapInfo();
        sqlInfo.put("longitude", SettingManager.getInstance().getLongitude());
        sqlInfo.put("latitude", SettingManager.getInstance().getLatitude());
        sqlInfo.put("toId", tId);

        return RequestParams.toBody(sqlInfo);
    }

    public static RequestBody getMusicItemParams(long tagCode, int tagType, int pageNo, int pageSize) {
        RequestMapInfo map = new RequestMapInfo();
        map.put("tagCode", tagCode);
        map.put("tagType", tagType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        return RequestParams.toBody(map);
    }

    public static RequestBody getThirdLoginParams(String thirdId, String gender, String nickname, String headImg,int regChannelId) {
        RequestMapInfo sqlInfo = new RequestMapInfo();
        sqlInfo.put("thirdId", thirdId);
        sqlInfo.put("gender", gender);
        // The nickname and headImg arguments go out under the keys nickName and headImgUrl.
        sqlInfo.put("nickName", nickname);
        sqlInfo.put("headImgUrl", headImg);
        sqlInfo.put("regChannelId", regChannelId);

        return RequestParams.toBody(sqlInfo);
    }

    public static RequestBody getVersionUpdateParams() {
        RequestMapInfo sqlInfo = new RequestMapInfo();
        // os is always the literal android; versionCode and channel are read from SettingManager
        // on each call.
        sqlInfo.put("os", "android");
        sqlInfo.put("versionCode", SettingManager.getInstance().getVersion());
        sqlInfo.put("channel", SettingManager.getInstance().getChannleId());

        return RequestParams.toBody(sqlInfo);
    }

    public static RequestBody getDynamicParams(String videoInfo, String content, String musicId) {
        // The keys come from the fields of DynamicUpParams, and like the other bean builders it
        // uses a plain Gson.
        DynamicUpParams params = new DynamicUpParams(videoInfo,content,musicId);
        String jsonStr = new Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

}
