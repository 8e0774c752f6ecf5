/*
 * Process-wide singleton holding app settings backed by SPUtils. init must run first: it reads the
 * version name and push id, creates and saves a random device id when none is stored, and loads
 * drafts, search history and watch history. Each mutator changes the in-memory object and then
 * writes the whole object back under its key, so memory and storage stay in step.
 */
package com.wf.dance.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wf.dance.bean.DraftListBean;
import com.wf.dance.bean.DraftVideoBean;
import com.wf.dance.bean.HistorySearchData;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.bean.VersionUpdateBean;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

import java.util.Iterator;
import java.util.UUID;

/**
 * 本地设置：版本、渠道、设备 id、推送 id、屏幕尺寸、消息数，以及草稿、搜索历史和观看历史（保存在 SP 中）。
 * Lists are read once and then kept, so every caller shares the same objects.
 */
public class SettingManager {

    private static final String CHANNEL_ID = "wfdance";

    private static SettingManager sInstance;

    private String mVersion;
    private String mPid;
    private String mDeviceId;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mUpdataVersion;
    private VersionUpdateBean mVersionBean;
    /**
     * Final and created with the manager, so getMessageBean returns the same object for the life
     * of the process and callers update it in place.
     */
    private final MessageRedBean mMessageBean = new MessageRedBean();
    /**
     * Not defaulted in init; addDraftItem creates an empty list when it finds null.
     */
    private DraftListBean mDraftData;
    private HistorySearchData mHistorySearchData;
    /**
     * Unlike drafts and searches, init replaces a missing saved history with an empty list, so the
     * watch-history methods use it without a null check.
     */
    private VideoListBean mWatchHistoryData;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        try {
            // Looking up the app's own package should not fail, but the checked exception falls
            // back to an empty version.
            mVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            mVersion = "";
        }
        mPid = SPUtils.getSharedStringData(WfDanceConstants.SP_PUSH_ID);
        mDeviceId = SPUtils.getSharedStringData(WfDanceConstants.SP_DEVICE_ID);
        // On first launch or after data is cleared, a random UUID becomes the device id and is
        // saved, so later launches reuse it.
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = UUID.randomUUID().toString();
            SPUtils.setSharedStringData(WfDanceConstants.SP_DEVICE_ID, mDeviceId);
        }
        mDraftData = SPUtils.getObjectData(WfDanceConstants.SP_DRAFT_ID, DraftListBean.class);
        mHistorySearchData = SPUtils.getObjectData(WfDanceConstants.SP_HISTORY_SEARCH_ID, HistorySearchData.class);
        mWatchHistoryData = SPUtils.getObjectData(WfDanceConstants.SP_HISTORY_ID, VideoListBean.class);
        if (mWatchHistoryData == null) {
            mWatchHistoryData = new VideoListBean();
        }
    }

    public String getVersion() {
        return mVersion;
    }

    public String getChannleId() {
        return CHANNEL_ID;
    }

    public String getPid() {
        return mPid;
    }

    /**
     * Updates only the in-memory value; nothing is written to SPUtils here.
     */
    public void setPid(String pid) {
        mPid = pid;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * The app takes no location fix, so requests carry 0.
     */
    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    /**
     * The update prompt shows once per installed version.
     */
    public boolean needPopUpdate(String version) {
        return !TextUtils.equals(version, SPUtils.getSharedStringData(WfDanceConstants.SP_POPUP_UPDATE_ID));
    }

    /**
     * Saving a version makes needPopUpdate return false for that same string and true for any
     * other.
     */
    public void setHasPopUpdate(String version) {
        SPUtils.setSharedStringData(WfDanceConstants.SP_POPUP_UPDATE_ID, version);
    }

    public void setVersionBean(VersionUpdateBean versionBean) {
        mVersionBean = versionBean;
    }

    public void setUpdataVersion(boolean updataVersion) {
        mUpdataVersion = updataVersion;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Screen size lives in memory only and stays 0 until set.
     */
    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
    }

    public MessageRedBean getMessageBean() {
        return mMessageBean;
    }

    public DraftListBean getDraftListData() {
        return mDraftData;
    }

    /**
     * The newest draft comes first; the draft dot is switched on.
     */
    public void addDraftItem(DraftVideoBean draft) {
        if (mDraftData == null) {
            mDraftData = new DraftListBean();
        }
        mDraftData.getData().add(0, draft);
        SPUtils.putObjectData(WfDanceConstants.SP_DRAFT_ID, mDraftData);
        SPUtils.setSharedIntData(WfDanceConstants.SP_DRAFT_REDPOINT_ID, 1);
    }

    public void deltDraftItem(DraftVideoBean draft) {
        deltDraftItem(draft.getVideoPath());
    }

    /**
     * Drafts are keyed by their video path.
     */
    public void deltDraftItem(String videoPath) {
        if (mDraftData == null) {
            return;
        }
        // The iterator's remove allows deleting while looping, and it drops every draft with that
        // path, not only the first.
        Iterator<DraftVideoBean> iterator = mDraftData.getData().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getVideoPath(), videoPath)) {
                iterator.remove();
            }
        }
        // The list is saved even when nothing matched.
        SPUtils.putObjectData(WfDanceConstants.SP_DRAFT_ID, mDraftData);
    }

    public void deltAllDraftItem() {
        if (mDraftData != null) {
            mDraftData.getData().clear();
        }
        // Storage receives null while the in-memory object stays, now empty, so anyone holding the
        // list sees it emptied.
        SPUtils.putObjectData(WfDanceConstants.SP_DRAFT_ID, null);
    }

    public HistorySearchData getHistorySearchData() {
        return mHistorySearchData;
    }

    /**
     * The latest search comes first, without repeats.
     */
    public void addHistorySearchData(String searchTag) {
        if (mHistorySearchData == null) {
            mHistorySearchData = new HistorySearchData();
        }
        // Removing first moves a repeated tag to the front: with [a, b, c], searching b gives [b,
        // a, c].
        mHistorySearchData.getSearchDataList().remove(searchTag);
        mHistorySearchData.getSearchDataList().add(0, searchTag);
        SPUtils.putObjectData(WfDanceConstants.SP_HISTORY_SEARCH_ID, mHistorySearchData);
    }

    public void clearHistorySearchData() {
        // Drops the object itself, so getHistorySearchData returns null until the next add.
        mHistorySearchData = null;
        SPUtils.putObjectData(WfDanceConstants.SP_HISTORY_SEARCH_ID, null);
    }

    public VideoListBean getWatchHistoryData() {
        return mWatchHistoryData;
    }

    /**
     * Puts the video first in the watch history, stamped with the time it was watched.
     */
    public void addVideoHistory(VideoListBean.VideoItem item) {
        // Removing by video id first keeps one entry per video; the caller's item is stamped in
        // place and becomes the entry stored in the list.
        removeHistoryItem(item.getVideoId());
        item.setTime(System.currentTimeMillis());
        mWatchHistoryData.getVideoList().add(0, item);
        SPUtils.putObjectData(WfDanceConstants.SP_HISTORY_ID, mWatchHistoryData);
    }

    public void removeVideoHistory(VideoListBean.VideoItem item) {
        removeHistoryItem(item.getVideoId());
        SPUtils.putObjectData(WfDanceConstants.SP_HISTORY_ID, mWatchHistoryData);
    }

    /**
     * Removes every entry with that id and changes memory only; both callers save afterwards.
     */
    private void removeHistoryItem(long videoId) {
        Iterator<VideoListBean.VideoItem> iterator = mWatchHistoryData.getVideoList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getVideoId() == videoId) {
                iterator.remove();
            }
        }
    }
}
