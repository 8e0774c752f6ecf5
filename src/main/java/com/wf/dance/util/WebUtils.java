/*
 * Maps each WebType page to the web address a screen loads and to the title shown for it.
 * getWebUrl picks a host from ApiManager.isTestEnv() and appends a path for the type, while
 * getDefaultTitle looks up a string resource through the application context. The two methods
 * share no state and can be called in any order. Both switch over the same WebType constants, so
 * adding a constant means extending both switches.
 */
package com.wf.dance.util;

import android.content.Context;

import com.wf.dance.R;
import com.wf.dance.WfDanceApplication;
import com.wf.dance.network.ApiManager;

public class WebUtils {

    /**
     * Each host prefix ends in a slash, so the relative paths appended in getWebUrl join without
     * an extra separator.
     */
    public static final String BASE_WEB_URL_TEST = "http://203.0.113.10:81/";
    public static final String BASE_WEB_URL_RELEASE = "http://h5.release.example/";

    /**
     * Relative path of the single-page app; the page route is appended after the final slash,
     * behind the embedded marker.
     */
    public static final String BASE_APP_PATH = "lx-webapp/dist/?QUERY_PARAM#/";
    /**
     * Equals the marker embedded in BASE_APP_PATH, so it occurs in URLs built from that path and
     * not in the banner pages.
     */
    public static final String QUERY_PARAM_TAG = "?QUERY_PARAM#";

    /**
     * Every constant has a case in both switches below.
     */
    public enum WebType {
        DAILY_SIGN,
        USER_LEVEL,
        ANCHOR_LEVEL,
        PROFILE,
        CERTIFICATION,
        PAY_LIST,
        CASH_DIAMOND,
        RECORD_OF_EXCHANGE,
        STAR,
        RICHER,
        FANS,
        SOCIAL_CONVENTION,
        TERMS_OF_SERVICE,
        RECHARGE_PROTOCOL,
    }

    /**
     * The host is chosen on each call, so a change of environment affects later calls. The params
     * varargs are not read here. A null type throws NullPointerException at the switch.
     */
    public static String getWebUrl(WebType type, String... params) {
        String url = "";

        if (ApiManager.isTestEnv()) {
            url += BASE_WEB_URL_TEST;
        } else {

            url += BASE_WEB_URL_RELEASE;
        }

        // For example, DAILY_SIGN in the test environment yields BASE_WEB_URL_TEST + BASE_APP_PATH
        // + "Sign".
        switch (type) {
            case DAILY_SIGN:
                url += (BASE_APP_PATH + "Sign");
                break;
            case USER_LEVEL:
                url += (BASE_APP_PATH + "UserLevel");
                break;
            case ANCHOR_LEVEL:
                url += (BASE_APP_PATH + "AnchorLevel");
                break;
            case PROFILE:
                url += (BASE_APP_PATH + "Profit");
                break;
            case CERTIFICATION:
                url += (BASE_APP_PATH + "Certification");
                break;
            case FANS:
                url += (BASE_APP_PATH + "fans");
                break;
            case STAR:
                url += (BASE_APP_PATH + "star");
                break;
            case RICHER:
                url += (BASE_APP_PATH + "richer");
                break;
            case PAY_LIST:
                url += (BASE_APP_PATH + "Account/payList");
                break;
            case CASH_DIAMOND:
                url += (BASE_APP_PATH + "CashDiamond");
                break;
            case RECORD_OF_EXCHANGE:
                url += (BASE_APP_PATH + "RecordOfExchange");
                break;

            // These three are static pages under banner/xieyi on the same host. They skip
            // BASE_APP_PATH, so their URLs carry no marker.
            case SOCIAL_CONVENTION:
                url += "banner/xieyi/sqgy.html";
                break;

            case TERMS_OF_SERVICE:
                url += "banner/xieyi/fwtk.html";
                break;

            case RECHARGE_PROTOCOL:
                url += "banner/xieyi/YHCZXY.html";
                break;

            // Reached only by a constant without a case, and the result is then the bare host.
            default:
                break;
        }

        return url;
    }

    /**
     * The title is resolved through the application context at call time, so no Activity is
     * needed. A constant without a case yields an empty string, and a null type throws at the
     * switch.
     */
    public static String getDefaultTitle(WebType type) {
        String title = "";

        Context context = WfDanceApplication.getAppContext();

        switch (type) {
            case DAILY_SIGN:
                title = context.getString(R.string.daily_title_title);
                break;
            case USER_LEVEL:
                title = context.getString(R.string.user_level_title);
                break;
            case ANCHOR_LEVEL:
                title = context.getString(R.string.anchor_level_title);
                break;
            case PROFILE:
                title = context.getString(R.string.my_earnings_title);
                break;
            case CERTIFICATION:
                title = context.getString(R.string.certification_title);
                break;
            case FANS:
                title = context.getString(R.string.fans_contribution_title);
                break;
            case STAR:
                title = context.getString(R.string.host_rank_title);
                break;
            case RICHER:
                title = context.getString(R.string.richer_rank_title);
                break;
            case PAY_LIST:
                title = context.getString(R.string.pay_list_title);
                break;
            case CASH_DIAMOND:
                title = context.getString(R.string.cash_diamond_title);
                break;
            case RECORD_OF_EXCHANGE:
                title = context.getString(R.string.record_of_exchange_title);
                break;

            case SOCIAL_CONVENTION:
                title = context.getString(R.string.social_convention_title);
                break;

            case TERMS_OF_SERVICE:
                title = context.getString(R.string.terms_of_service_title);
                break;

            case RECHARGE_PROTOCOL:
                title = context.getString(R.string.recharge_protocol_title);
                break;

            default:
                break;
        }

        return title;
    }
}
