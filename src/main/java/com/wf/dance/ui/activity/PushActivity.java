/*
 * Handles an incoming deep-link intent by reading its data URI. It either hands the URI to
 * MainActivity or opens a video player from the URI's query parameters. When isExitApp() returns
 * true, MainActivity starts with the URI in a bundle and this activity finishes at once. Otherwise
 * only action "1" is acted on. With no URI, no action or any other action value, the activity
 * stays open on push_layout.
 */
package com.wf.dance.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;

public class PushActivity extends BaseActivity {
    Uri myLiveUri;
    String myLiveData;
    String action;
    String playUrl;
    String dynamicId;
    String videoType;
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            myLiveUri = intent.getData();
        }
        // This check runs before any query parsing, so MainActivity receives the URI unparsed.
        if(isExitApp()) {
            Intent intent1 = new Intent();
            intent1.setClass(this, MainActivity.class);
            if (myLiveUri != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("myLiveUri", myLiveUri);
                bundle.putString("myLiveData", myLiveData);
                intent1.putExtras(bundle);
            }
            startActivity(intent1);
            finish();
            return;
        }
        if(myLiveUri!=null){
            action = myLiveUri.getQueryParameter("action");
            myLiveUri.getHost();
            if(action!=null) {
                if(action.equals("1")){
                    // Example: action=1, videoType=3 and dynamicId=42 opens VideoPlayActivity with
                    // id 42L and the given playUrl.
                    playUrl = myLiveUri.getQueryParameter("playUrl");
                    dynamicId = myLiveUri.getQueryParameter("dynamicId");
                    videoType = myLiveUri.getQueryParameter("videoType");
                    // "1" opens the short video player, "3" the video player, and any other value,
                    // no videoType or a dynamicId that is not a number opens nothing but still
                    // finishes.
                    try {
                        if("1".equals(videoType)) {
                            ShortVideoPlayerActivity.startShortVideoPlayerActivity(this,Long.valueOf(dynamicId),playUrl);

                        }else if ("3".equals(videoType)){
                            VideoPlayActivity.startVideoPlayActivity(this,Long.valueOf(dynamicId),playUrl);
                        }
                    } catch (NumberFormatException e) {
                    }
                    finish();
                }
            }
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.push_layout;
    }
}
