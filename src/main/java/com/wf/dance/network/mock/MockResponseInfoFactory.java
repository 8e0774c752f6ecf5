/*
 * Supplies canned JSON replies shaped like the backend's responses, so client screens and parsers
 * can run without a live server. Every method is static, takes no arguments and returns a String.
 * All but PROTOCOL_MSG_ID_ACCESS_LIVE_success return a fixed literal; that one builds its text by
 * serializing a BaseRespose with Gson. Most payloads share an envelope of code, responsestamp and
 * sometimes message, with the content under data, but the login reply puts its fields directly on
 * the root object. No method reads or writes shared state, so the methods can be called in any
 * order, and the only mutable member is the public MESSAGE_ID field.
 */
package com.wf.dance.network.mock;

import com.google.gson.Gson;
import com.wf.dance.base.BaseRespose;

/**
 * 测试环境模拟后台返回的Demo例子
 */
public class MockResponseInfoFactory {

    /**
     * Login reply whose fields sit on the root object rather than under data, unlike every other
     * payload here. The flag key is isAuthenticated with value 0, while the profile reply spells
     * its flag isAuthentication. Gson maps keys to fields by exact name, so one model field cannot
     * read both spellings. Its virtualCurrency of 44479636 fits in an int, unlike the profile
     * figure.
     */
    public static String PROTOCOL_MSG_ID_LOGIN_isAuthon_False() {
        // The returned text ends with a newline after the closing brace, which JSON parsing skips
        // as trailing whitespace. mRoomId repeats the last path segment of mediaUpUrl, and both
        // begin with the uid 105444 followed by a hyphen, so a check that compares the push
        // address with the room id sees them agree. vip, hasRecharged, isNewer and is2WeekUser are
        // plain numbers here, not quoted strings.
        return "{\"code\":200,\"responsestamp\":\"20161222193931986720\",\"uid\":105444,\"nickName\":\"push\",\"sessionId\":\"SESSION_ID_PLACEHOLDER\",\"avatarUrl\":\"http://static.demo-live.example/ivp//images/useravatar/001.jpg\",\"richLevel\":4,\"isAuthenticated\":0,\"level\":0,\"virtualCurrency\":44479636,\"liveHostNum\":0,\"followerUser\":4,\"type\":2,\"myUrl\":\"http://api.demo-live.example/app/open/open.do?ACID=1003&UID=105444\",\"vip\":0,\"loginEggTimes\":0,\"firstChargeTimes\":50,\"guajiTimes\":10,\"goodnum\":0,\"hasRecharged\":0,\"charmLevel\":0,\"isNewer\":0,\"is2WeekUser\":0,\"uploadUrl\":\"http://api.demo-live.example/uploadservlet\",\"token\":\"TOKEN_PLACEHOLDER\",\"easemobKey\":\"EASEMOB_KEY_PLACEHOLDER\",\"mobileNo\":\"13000000000\",\"wxToken\":\"WX_TOKEN_PLACEHOLDER\",\"mediaUpUrl\":\"rtmp://push.demo-stream.example/ivp/105444-9-6fc67f6f78b933cb85b2fefc0e1f0ebb\",\"mRoomId\":\"105444-9-6fc67f6f78b933cb85b2fefc0e1f0ebb\"}\n";
    }

    /**
     * Profile reply with the user under data. Its virtualCurrency and amountB are both 9974850735,
     * above Integer.MAX_VALUE (2147483647), so any field that receives them must be a long or
     * wider; reading either into an int fails with a number-format error. amountA 0 plus amountB
     * 9974850735 equals virtualCurrency exactly, so a screen that shows the split can be checked
     * against the total.
     */
    public static String PROTOCOL_MSG_ID_VIEW_MY_PROFILE_isAuthon_False() {
        // Type details a reader must handle: vip is the quoted string 0 here, while the login
        // reply sends the number 0. familyName and familyBadgeWord are JSON null. photoList, car
        // and gustFamilyIds are empty arrays. badgeIds is one comma-separated string holding three
        // ids (130, 12126, 11001), not an array. Most current values sit below their next values:
        // levelamount 1370200 against nextlevelamount 1600000, and levelscore 5343740 against
        // nextlevelscore 6129400. Charm breaks that pattern, with currCharmValue 5 and
        // nextCharmValue 0. The name key is nickname in lower case, whereas login uses nickName.
        return "{\"code\":200,\"responsestamp\":\"20161222172227526862\",\"data\":{\"nickname\":\"客户端模拟用户\",\"level\":13,\"richLevel\":12,\"avatarUrl\":\"http://static.demo-live.example/ivp//avatar/avatar/2016/11/15/1479191916797_final.jpg\",\"location\":421200,\"followingNum\":7,\"followedNum\":5,\"virtualCurrency\":9974850735,\"isAuthentication\":0,\"authenticationReason\":\"\",\"levelamount\":1370200,\"nextlevelamount\":1600000,\"levelscore\":5343740,\"nextlevelscore\":6129400,\"amountA\":0,\"amountB\":9974850735,\"gender\":2,\"uploadUrl\":\"http://api.demo-live.example/uploadservlet\",\"vip\":\"0\",\"pnotice\":\"\",\"score\":0,\"massInfo\":{\"massId\":0,\"massName\":\"\",\"logoUrl\":\"\",\"massIntroduce\":\"\"},\"photoList\":[],\"car\":[],\"goodnum\":0,\"badgeIds\":\"130,12126,11001\",\"charmLevel\":5,\"currCharmValue\":5,\"nextCharmValue\":0,\"vipChargeAmt\":0,\"currVipChargeAmt\":0,\"nextVipChargeAmt\":10000,\"familyRoleInfo\":{\"gustFamilyIds\":[],\"userBadgeType\":0,\"familyId\":0,\"hasFamily\":0,\"familyName\":null,\"isEmcee\":1,\"familyBadgeWord\":null,\"isFamilyGuest\":0},\"mobileNo\":\"\"}}";
    }


    /**
     * Builds its JSON at call time instead of returning a literal. It asks BaseRespose.get for an
     * object and serializes it, so the output follows BaseRespose's fields, and a change to that
     * class changes this mock with no edit here.
     */
    public static String PROTOCOL_MSG_ID_ACCESS_LIVE_success() {
        // The payload carries only what this object holds; the method adds no data field or other
        // content of its own around it.
        BaseRespose respose = BaseRespose.get("");
        // A new Gson with default settings is created on each call. With those defaults, fields
        // holding null are left out of the output, HTML-sensitive characters are escaped and other
        // non-ASCII text is written as is. No type is passed, so serialization follows the runtime
        // class of respose.
        String json = new Gson().toJson(respose);
        // Unlike the literal-based methods, each call returns a newly built String that reflects
        // the object's state at that moment, so callers must compare results with equals, not
        // identity.
        return json;
    }


    /**
     * Home-list reply: data holds emceeList with twelve host entries and a banner array with four
     * entries. Each emcee entry has isLive 0, level 36, roomType 1, uid 105004 and the same
     * roomId, so code that keys rows by uid or roomId collapses all twelve into one. Only
     * nickName, title, images, roomPeople and authentication vary, and the eleventh entry is the
     * only one with authentication 1.
     */
    public static String PROTOCOL_LIVE_SELECT_success() {
        // The first and twelfth entries carry much longer nickName values than the rest. In each
        // list entry imgUrl and mobileLiveAvatar hold the same address, mediaUrl and tag are
        // empty, startTime is null, and city joins two parts with a double-bar separator. The
        // banner items split by type: the three with type 1 carry an advertisement object and a
        // null emcee, and the type 2 item carries an emcee and a null advertisement, so a renderer
        // must check type or null before reading either one.
        String jason = "{\n" +
                "    \"message\": \"\",\n" +
                "    \"responsestamp\": \"20161228172657452921\",\n" +
                "    \"data\": {\n" +
                "        \"emceeList\": [\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"nickName\": \"美女主播111111111111111111\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播1开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"nickName\": \"美女主播2\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播2开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播3\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 12,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播3开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f14fbwrfptj20zk0npgtu.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f14fbwrfptj20zk0npgtu.jpg\",\n" +
                "                \"nickName\": \"美女主播4\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播4开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"nickName\": \"美女主播5\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 232,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播5开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"nickName\": \"美女主播6\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播6开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"nickName\": \"美女主播7\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播7开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播8\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 12,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播8开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播9\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播9开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"nickName\": \"美女主播10\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 232,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播10开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 1,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/7a8aed7bgw1exmhnx76z9j20go0dcabp.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/7a8aed7bgw1exmhnx76z9j20go0dcabp.jpg\",\n" +
                "                \"nickName\": \"美女主播11\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 22,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播11开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1etkpwkaxqej20gy0pfta8.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1etkpwkaxqej20gy0pfta8.jpg\",\n" +
                "                \"nickName\": \"美女主播111111111112\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播12开播\",\n" +
                "                \"uid\": 105004\n" +
                "            }\n" +
                "        ],\n" +
                "        \"banner\": [\n" +
                "            {\n" +
                "                \"advertisement\": {\n" +
                "                    \"icon\": \"\",\n" +
                "                    \"id\": 0,\n" +
                "                    \"imgUrl\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1ettzpowndgj216g0s4dkg.jpg\",\n" +
                "                    \"isShowInRoom\": 0,\n" +
                "                    \"name\": \"test1\",\n" +
                "                    \"tips\": \"test1\",\n" +
                "                    \"url\": \"http://console.demo-live.example:8001/main/appManager/mobileBanner?moduleid=152\"\n" +
                "                },\n" +
                "                \"businessImgUrl\": \"\",\n" +
                "                \"emcee\": null,\n" +
                "                \"type\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"advertisement\": {\n" +
                "                    \"icon\": \"\",\n" +
                "                    \"id\": 0,\n" +
                "                    \"imgUrl\": \"http://ww1.sinaimg.cn/large/7a8aed7bjw1exe9ssy2gsj20qo0hndjr.jpg\",\n" +
                "                    \"isShowInRoom\": 0,\n" +
                "                    \"name\": \"test2\",\n" +
                "                    \"tips\": \"test2\",\n" +
                "                    \"url\": \"http://console.demo-live.example:8001/main/appManager/mobileBanner?moduleid=152\"\n" +
                "                },\n" +
                "                \"businessImgUrl\": \"\",\n" +
                "                \"emcee\": null,\n" +
                "                \"type\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"advertisement\": {\n" +
                "                    \"icon\": \"\",\n" +
                "                    \"id\": 0,\n" +
                "                    \"imgUrl\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1ettzpowndgj216g0s4dkg.jpg\",\n" +
                "                    \"isShowInRoom\": 0,\n" +
                "                    \"name\": \"test3\",\n" +
                "                    \"tips\": \"test3\",\n" +
                "                    \"url\": \"http://console.demo-live.example:8001/main/appManager/mobileBanner?moduleid=152\"\n" +
                "                },\n" +
                "                \"businessImgUrl\": \"\",\n" +
                "                \"emcee\": null,\n" +
                "                \"type\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"advertisement\": null,\n" +
                "                \"businessImgUrl\": \"\",\n" +
                "                \"emcee\": {\n" +
                "                    \"authentication\": 1,\n" +
                "                    \"city\": \"\",\n" +
                "                    \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bgw1eswx1z5iu6j20hs0qo428.jpg\",\n" +
                "                    \"isLive\": 0,\n" +
                "                    \"level\": 18,\n" +
                "                    \"mediaUrl\": \"\",\n" +
                "                    \"mobileLiveAvatar\": \"\",\n" +
                "                    \"nickName\": \"新年快乐\",\n" +
                "                    \"roomId\": \"10024-1-c96601649a5a8ba0d132f15f7c9230c5\",\n" +
                "                    \"roomPeople\": 505,\n" +
                "                    \"roomType\": 1,\n" +
                "                    \"startTime\": null,\n" +
                "                    \"tag\": \"\",\n" +
                "                    \"title\": \"\",\n" +
                "                    \"uid\": 10024\n" +
                "                },\n" +
                "                \"type\": 2\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"code\": 200\n" +
                "}";
        // The string is built only from literals joined with +, which makes it a constant
        // expression; the language interns such values, so every call returns the same String
        // instance. The banner emcee differs from the list entries: its city, title and
        // mobileLiveAvatar are empty and its level is 18.
        return jason;
    }

    /**
     * Carries the same twelve-entry emceeList as PROTOCOL_LIVE_SELECT_success, with identical uid,
     * roomId, images, roomPeople and authentication at each position, but data has no banner key
     * at all. A Gson-read model with a banner field keeps whatever its constructor set, which is
     * null for a list field with no initializer. A consumer must therefore handle a missing
     * banner, not only an empty array.
     */
    public static String PROTOCOL_LIVE_OTEHR_success() {
        // Apart from the absent banner, only the nickName of the first and twelfth entries differs
        // from the selection payload; here they are short. The responsestamp is identical to the
        // selection payload's, so it cannot tell the two replies apart.
        String jason = "{\n" +
                "    \"message\": \"\",\n" +
                "    \"responsestamp\": \"20161228172657452921\",\n" +
                "    \"data\": {\n" +
                "        \"emceeList\": [\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"nickName\": \"美女主播1\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播1开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"nickName\": \"美女主播2\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播2开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播3\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 12,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播3开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f14fbwrfptj20zk0npgtu.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f14fbwrfptj20zk0npgtu.jpg\",\n" +
                "                \"nickName\": \"美女主播4\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播4开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"nickName\": \"美女主播5\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 232,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播5开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/610dc034gw1farbzjliclj20u00u076w.jpg\",\n" +
                "                \"nickName\": \"美女主播6\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播6开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/610dc034jw1faoucp1idej20u011h0va.jpg\",\n" +
                "                \"nickName\": \"美女主播7\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 2345,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播7开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                "            {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播8\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 12,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播8开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww3.sinaimg.cn/large/7a8aed7bgw1ewy3cst6rzj20lx0v4wj5.jpg\",\n" +
                "                \"nickName\": \"美女主播9\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播9开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww4.sinaimg.cn/large/7a8aed7bjw1f0f9fkzu78j20f00qo0xl.jpg\",\n" +
                "                \"nickName\": \"美女主播10\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 232,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播10开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 1,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww2.sinaimg.cn/large/7a8aed7bgw1exmhnx76z9j20go0dcabp.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww2.sinaimg.cn/large/7a8aed7bgw1exmhnx76z9j20go0dcabp.jpg\",\n" +
                "                \"nickName\": \"美女主播11\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 22,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播11开播\",\n" +
                "                \"uid\": 105004\n" +
                "            },\n" +
                " {\n" +
                "                \"authentication\": 0,\n" +
                "                \"city\": \"北京市||门头沟区\",\n" +
                "                \"imgUrl\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1etkpwkaxqej20gy0pfta8.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 36,\n" +
                "                \"mediaUrl\": \"\",\n" +
                "                \"mobileLiveAvatar\": \"http://ww1.sinaimg.cn/large/7a8aed7bgw1etkpwkaxqej20gy0pfta8.jpg\",\n" +
                "                \"nickName\": \"美女主播12\",\n" +
                "                \"roomId\": \"105004-1-e29f045ab99d68472c31413b8a4efc27\",\n" +
                "                \"roomPeople\": 1234,\n" +
                "                \"roomType\": 1,\n" +
                "                \"startTime\": null,\n" +
                "                \"tag\": \"\",\n" +
                "                \"title\": \"美女主播12开播\",\n" +
                "                \"uid\": 105004\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"code\": 200\n" +
                "}";
        // Returns the interned constant, which is the same instance on every call. String is
        // immutable, so callers may share it, and parsing and validation are left to whoever
        // consumes it.
        return jason;
    }


    /**
     * Charge-type reply. data.isDisplay is an array of single-key objects, each mapping a quoted
     * digit to the quoted string 1, and isOpen is the quoted string 0. The key differs from one
     * element to the next, so a reader needs a map per element, such as a List of Map from String
     * to String, rather than a fixed class. This variant lists four keys in the order 2, 1, 3, 4.
     */
    public static String PROTOCOL_CHARGE_TYPE_success_wx() {

        // The keys inside isDisplay are not sorted, so code that takes entries by position instead
        // of by key reads key 2 first. Each value, isOpen included, is a string, so numeric
        // comparisons need an explicit parse.
        String s = "{\n" +
                "    \"code\": 500,\n" +
                "    \"responsestamp\": \"20170104174957323836\",\n" +
                "    \"data\": {\n" +
                "        \"isDisplay\": [\n" +
                "            {\n" +
                "                \"2\": \"1\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"1\": \"1\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"3\": \"1\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"4\": \"1\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"isOpen\": \"0\"\n" +
                "    }\n" +
                "}";


        // Returns the interned literal. Each isDisplay element holds exactly one key, which lets a
        // per-element map reader treat the array as a flat list of key-value pairs.
        return s;
    }

    /**
     * Narrower charge-type reply whose isDisplay holds a single object mapping 1 to 1. It matches
     * the four-key variant except for the code value and the isDisplay length (one entry against
     * four); responsestamp and the string-typed isOpen of 0 are the same.
     */
    public static String PROTOCOL_CHARGE_TYPE_success_zfb() {

        // With a one-element array, a reader that loops over isDisplay runs its body once, and a
        // reader that indexes any position above zero goes out of bounds.
        String s = "{\n" +
                "    \"code\": 200,\n" +
                "    \"responsestamp\": \"20170104174957323836\",\n" +
                "    \"data\": {\n" +
                "        \"isDisplay\": [\n" +
                "            {\n" +
                "                \"1\": \"1\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"isOpen\": \"0\"\n" +
                "    }\n" +
                "}";


        // Returns the interned literal; the whole body is a constant, so repeated calls allocate
        // nothing.
        return s;
    }

    /**
     * Mission-list reply: data.list has five missions with ids 1, 5, 2, 3 and 4 in that order, so
     * the list is not sorted by id and display order comes from array position. status takes the
     * values 0, 2, 1, 1 and 0, so each of 0, 1 and 2 appears at least once. The missions with ids
     * 1 and 5 share name, icon, prize and process and differ only in id and status, so id is the
     * only field that tells them apart.
     */
    public static String PROTOCOL_SPRITE_GODDNESS_MISSION_LIST_success() {

        // process is a string of two integers joined by a slash (0/1, 0/1, 0/10, 0/4, 0/15);
        // parsing it as one number fails, so a consumer has to split on the slash, e.g. 0/15 gives
        // 0 and 15. The first figure is 0 in each entry whatever the status, so status cannot be
        // derived from process in this payload.
        String s = "{\n" +
                "    \"message\": \"\", \n" +
                "    \"responsestamp\": \"20170720140134417047\", \n" +
                "    \"data\": {\n" +
                "        \"list\": [\n" +
                "            {\n" +
                "                \"process\": \"0/1\", \n" +
                "                \"id\": 1, \n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/spirit/1.png\", \n" +
                "                \"status\": 0, \n" +
                "                \"prize\": \"精灵礼包A\", \n" +
                "                \"name\": \"今日中100倍大奖\"\n" +
                "            }, \n" +
                "            {\n" +
                "                \"process\": \"0/1\", \n" +
                "                \"id\": 5, \n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/spirit/1.png\", \n" +
                "                \"status\": 2, \n" +
                "                \"prize\": \"精灵礼包A\", \n" +
                "                \"name\": \"今日中100倍大奖\"\n" +
                "            }, \n" +
                "            {\n" +
                "                \"process\": \"0/10\", \n" +
                "                \"id\": 2, \n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/spirit/2.png\", \n" +
                "                \"status\": 1, \n" +
                "                \"prize\": \"精灵礼包B\", \n" +
                "                \"name\": \"今日送出神龙果10个\"\n" +
                "            }, \n" +
                "            {\n" +
                "                \"process\": \"0/4\", \n" +
                "                \"id\": 3, \n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/spirit/3.png\", \n" +
                "                \"status\": 1, \n" +
                "                \"prize\": \"精灵礼包C\", \n" +
                "                \"name\": \"今日送出月光恋人4个\"\n" +
                "            }, \n" +
                "            {\n" +
                "                \"process\": \"0/15\", \n" +
                "                \"id\": 4, \n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/spirit/4.png\", \n" +
                "                \"status\": 0, \n" +
                "                \"prize\": \"女神礼包\", \n" +
                "                \"name\": \"今日收到流星雨15个\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }, \n" +
                "    \"code\": 200\n" +
                "}";


        // Returns the interned literal. The envelope here has an empty message, and code is the
        // number 200, not a quoted string.
        return s;
    }


    /**
     * Reply to claiming a mission. data carries its own message and result 1, separate from the
     * empty top-level message, so text meant for the user is read from data.message, not from the
     * envelope.
     */
    public static String PROTOCOL_SPRITE_GODDNESS_MISSION_OBTAIN_SUCCESS() {

        // The nested object holds exactly two keys, message and result, and nothing else, so a
        // reader that expects more fields under data gets their defaults.
        String s = "{\n" +
                "    \"message\": \"\", \n" +
                "    \"responsestamp\": \"20170720141049960153\", \n" +
                "    \"data\": {\n" +
                "        \"message\": \"任务未完成\", \n" +
                "        \"result\": 1\n" +
                "    }, \n" +
                "    \"code\": 200\n" +
                "}";


        // Returns the interned literal. The spaces before each line break inside it lie between
        // JSON tokens and do not change how it parses.
        return s;
    }

    /**
     * Skill-list reply: data has skillGiftOneNum 0 and a list of five skills whose skillType runs
     * 1 to 5 in order. Only the first three entries carry nextLevelAchievementLevel,
     * nextLevelMoney, nextLevelProp and nextLevelDesc; the last two omit those keys, so a
     * Gson-read object keeps its defaults for them (0 for primitives, null for an uninitialized
     * String). UI code must handle a skill with no next-level description.
     */
    public static String PROTOCOL_SKILL_LIST_success() {
        // Of the three entries with upgrade keys, the first has nextLevelMoney 0 and nextLevelProp
        // 0, while the second and third have 8000 and 1, so a zero cost appears next to non-zero
        // costs. nextTime is 10 only for skillType 3 and 0 for the rest. status runs 0, 1, 1, 0, 1
        // down the list, and every level is 0.
        String s = "{\n" +
                "    \"message\": \"\",\n" +
                "    \"responsestamp\": \"20170630160050523181\",\n" +
                "    \"data\": {\n" +
                "        \"skillGiftOneNum\": 0,\n" +
                "        \"list\": [\n" +
                "            {\n" +
                "                \"nextLevelAchievementLevel\": 0,\n" +
                "                \"desc\": \"当镖车血量低于20%时，有概率直接秒杀\",\n" +
                "                \"level\": 0,\n" +
                "                \"status\": 0,\n" +
                "                \"nextTime\": 0,\n" +
                "                \"name\": \"无双斧\",\n" +
                "                \"skillType\": 1,\n" +
                "                \"nextLevelMoney\": 0,\n" +
                "                \"nextLevelProp\": 0,\n" +
                "                \"nextLevelDesc\": \"当镖车血量低于25%时，有概率直接秒杀\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"nextLevelAchievementLevel\": 0,\n" +
                "                \"desc\": \"激活财气诀后，送礼时有概率产生等于礼物价值5%的财气诀红包\",\n" +
                "                \"level\": 0,\n" +
                "                \"status\": 1,\n" +
                "                \"nextTime\": 0,\n" +
                "                \"name\": \"财气诀\",\n" +
                "                \"skillType\": 2,\n" +
                "                \"nextLevelMoney\": 8000,\n" +
                "                \"nextLevelProp\": 1,\n" +
                "                \"nextLevelDesc\": \"激活财气诀后，送礼时有概率产生等于礼物价值7%的财气诀红包\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"nextLevelAchievementLevel\": 0,\n" +
                "                \"desc\": \"每隔24小时可以使用一次，每次可以随机获得80~100个当前房间属性的精灵\",\n" +
                "                \"level\": 0,\n" +
                "                \"status\": 1,\n" +
                "                \"nextTime\": 10,\n" +
                "                \"name\": \"精灵召唤\",\n" +
                "                \"skillType\": 3,\n" +
                "                \"nextLevelMoney\": 8000,\n" +
                "                \"nextLevelProp\": 1,\n" +
                "                \"nextLevelDesc\": \"每隔24小时可以使用一次，每次可以随机获得150~200个当前房间属性的精灵\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"desc\": \"踢人时将有特殊的效果展示\",\n" +
                "                \"level\": 0,\n" +
                "                \"status\": 0,\n" +
                "                \"nextTime\": 0,\n" +
                "                \"name\": \"无影脚\",\n" +
                "                \"skillType\": 4\n" +
                "            },\n" +
                "            {\n" +
                "                \"desc\": \"禁言时将有特殊的效果展示\",\n" +
                "                \"level\": 0,\n" +
                "                \"status\": 1,\n" +
                "                \"nextTime\": 0,\n" +
                "                \"name\": \"封口费\",\n" +
                "                \"skillType\": 5\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"code\": 200\n" +
                "}";
        // Returns the interned literal. Some desc and nextLevelDesc texts contain percent signs
        // and a tilde, which need no escaping in JSON; passing such text to String.format as the
        // format string would make it read the percent signs as format specifiers.
        return s;
    }

    /**
     * Reply to using a skill: data has result 1, num 90 and giftSn 1947, with an empty top-level
     * message and numeric code 200. Here giftSn is a JSON number, while the ranking payload sends
     * giftSn as a quoted string, so a model field shared by both replies meets both forms.
     */
    public static String PROTOCOL_SKILL_ACTION_WIZARD_success() {
        // num is the only count field, and the nested message text repeats the figure 90, so
        // editing num without editing the text makes a screen that shows both disagree.
        String jason = "{\n" +
                "    \"message\": \"\", \n" +
                "    \"responsestamp\": \"20170629170838364002\", \n" +
                "    \"data\": {\n" +
                "        \"message\": \"本次精灵召唤共获得：90个月精灵\", \n" +
                "        \"result\": 1, \n" +
                "        \"num\": 90, \n" +
                "        \"giftSn\": 1947\n" +
                "    }, \n" +
                "    \"code\": 200\n" +
                "}";
        // Returns the interned literal, independent of the skill-list method; neither reply
        // affects what the other returns.
        return jason;
    }


    /**
     * Task-info reply with flags under data: hasFestivalTask 1, festivalTask 1, dayTask 0,
     * newUserTask 0, a festival name string and an empty festivalTaskIcon. The envelope has no
     * message key, and code is the quoted string 200 rather than a number, so whatever reads code
     * must accept the quoted form; Gson's numeric readers do parse a quoted number.
     */
    public static String PROTOCOL_MSG_ID_TASK_INFO_success() {
        // festivalTaskIcon is an empty string, not null, so an image loader that receives it gets
        // an empty path to deal with. The four flags are plain numbers, each 0 or 1.
        String jason = "{\n" +
                "    \"responsestamp\": \"20170824134833913008\", \n" +
                "    \"data\": {\n" +
                "        \"hasFestivalTask\": 1, \n" +
                "        \"dayTask\": 0, \n" +
                "        \"festivalTaskName\": \"七夕活动\", \n" +
                "        \"newUserTask\": 0, \n" +
                "        \"festivalTask\": 1, \n" +
                "        \"festivalTaskIcon\": \"\"\n" +
                "    }, \n" +
                "    \"code\": \"200\"\n" +
                "}";
        // Returns the interned literal. With no message key present, a model that has a message
        // field keeps its default after parsing.
        return jason;
    }

    /**
     * Festival-task reply: data describes one activity with taskId 51 and seven tasks whose idx
     * runs 1 to 7, and taskNum is also 7, matching the list length. floorNum rises 1, 77, 520,
     * 1314, 7777, 20000, 52000, and curNum is 0 in each. The first two tasks have status 1 and the
     * other five status 0. startTime and endTime are dot-separated strings, not timestamps, so any
     * date handling must parse that pattern.
     */
    public static String PROTOCOL_MSG_ID_FESTIVAL_success() {
        // Each task has period 2, type 1 and giftId 0, so only idx, floorNum, status, icon,
        // rewardTips and taskDesc vary. If progress is taken as curNum divided by floorNum, the
        // first task gives 0/1 = 0 and the last gives 0/52000 = 0; no floorNum here is 0, so that
        // division is defined for each entry. needTimer is 0, and code is again the quoted string
        // 200.
        String jason = "{\n" +
                "    \"responsestamp\": \"20170824165904636999\", \n" +
                "    \"data\": {\n" +
                "        \"startTime\": \"2017.08.23\", \n" +
                "        \"taskId\": 51, \n" +
                "        \"activityUrl\": \"http://activity.demo-app.example/act-10085.jsp\", \n" +
                "        \"name\": \"七夕佳节\", \n" +
                "        \"taskList\": [\n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 1, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384292983.png\", \n" +
                "                \"idx\": 1, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"七夕佳节徽章\", \n" +
                "                \"status\": 1, \n" +
                "                \"taskDesc\": \"充值任意金额\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 77, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384299517.png\", \n" +
                "                \"idx\": 2, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"羽毛燃料*77\", \n" +
                "                \"status\": 1, \n" +
                "                \"taskDesc\": \"累计充值77元\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 520, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384305780.png\", \n" +
                "                \"idx\": 3, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"喜鹊飞船*1\", \n" +
                "                \"status\": 0, \n" +
                "                \"taskDesc\": \"累计充值520元\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 1314, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384312308.png\", \n" +
                "                \"idx\": 4, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"羽毛燃料*777\", \n" +
                "                \"status\": 0, \n" +
                "                \"taskDesc\": \"累计充值1314元\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 7777, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384318784.png\", \n" +
                "                \"idx\": 5, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"喜鹊飞船*10\", \n" +
                "                \"status\": 0, \n" +
                "                \"taskDesc\": \"累计充值7777元\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 20000, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384324955.png\", \n" +
                "                \"idx\": 6, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"喜鹊飞船*20\", \n" +
                "                \"status\": 0, \n" +
                "                \"taskDesc\": \"累计充值20000元\", \n" +
                "                \"type\": 1\n" +
                "            }, \n" +
                "            {\n" +
                "                \"curNum\": 0, \n" +
                "                \"floorNum\": 52000, \n" +
                "                \"giftId\": 0, \n" +
                "                \"icon\": \"https://cdn.demo-stream.example/ivp//activityTemplate/taskPanel/1503384331539.png\", \n" +
                "                \"idx\": 7, \n" +
                "                \"period\": 2, \n" +
                "                \"rewardTips\": \"梦中情人礼包\", \n" +
                "                \"status\": 0, \n" +
                "                \"taskDesc\": \"累计充值52000元\", \n" +
                "                \"type\": 1\n" +
                "            }\n" +
                "        ], \n" +
                "        \"needTimer\": 0, \n" +
                "        \"endTime\": \"2017.08.28\", \n" +
                "        \"taskNum\": 7\n" +
                "    }, \n" +
                "    \"code\": \"200\"\n" +
                "}";
        // Returns the interned literal. activityUrl is a page address held separately from the
        // per-task icon addresses, and each is an ordinary string value with nothing that needs
        // escaping.
        return jason;
    }


    /**
     * Public, static and not final, so one value starting at 100 is shared by the whole process,
     * and an assignment from any other code replaces it for every later reader.
     */
    public static int MESSAGE_ID = 100;

    /**
     * Daily room-mission reply: data.list has eight missions with ids 6, 5, 11, 12, 13, 14, 16 and
     * 15, so array order, not id order, sets the display order. status is 0 in each entry, even
     * where process reads 1/1 (ids 5 and 11), so status arrives independently of progress and one
     * cannot be inferred from the other.
     */
    public static String PROTOCOL_ROOM_MISSION_DAY_SUCCESS() {
        // guideId is non-zero for three entries: 2 for id 11, 1 for id 12 and 4 for id 14, and
        // those three are also the only ones with a non-empty guideName. Only id 14 has a
        // non-empty guideMessage and guideUrl, and that guideUrl is a relative path, so whatever
        // follows it must resolve it against a base. The entries with ids 16 and 15 share one icon
        // address.
        String jason = "{\n" +
                "    \"message\": \"\",\n" +
                "    \"responsestamp\": \"20170828145850669946\",\n" +
                "    \"data\": {\n" +
                "        \"list\": [\n" +
                "            {\n" +
                "                \"guideId\": 0,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask6.png\",\n" +
                "                \"id\": 6,\n" +
                "                \"name\": \"绑定手机号\",\n" +
                "                \"prize\": \"超级新星*1\",\n" +
                "                \"process\": \"0/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 0,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask5.png\",\n" +
                "                \"id\": 5,\n" +
                "                \"name\": \"5星好评\",\n" +
                "                \"prize\": \"超级新星*1\",\n" +
                "                \"process\": \"1/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 2,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"我要打赏\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask11.png\",\n" +
                "                \"id\": 11,\n" +
                "                \"name\": \"打赏主播1次\",\n" +
                "                \"prize\": \"贝壳*50\",\n" +
                "                \"process\": \"1/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 1,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"我要充值\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask12.png\",\n" +
                "                \"id\": 12,\n" +
                "                \"name\": \"充值任意1笔\",\n" +
                "                \"prize\": \"神龙果*5\",\n" +
                "                \"process\": \"0/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 0,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask13.png\",\n" +
                "                \"id\": 13,\n" +
                "                \"name\": \"任意“撩”主播3次\",\n" +
                "                \"prize\": \"贝壳*100\",\n" +
                "                \"process\": \"0/3\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 4,\n" +
                "                \"guideMessage\": \"dakainiuniu\",\n" +
                "                \"guideName\": \"怎么打劫\",\n" +
                "                \"guideUrl\": \"/test\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask14.png\",\n" +
                "                \"id\": 14,\n" +
                "                \"name\": \"打劫镖车1次\",\n" +
                "                \"prize\": \"贝壳*100\",\n" +
                "                \"process\": \"0/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 0,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask15.png\",\n" +
                "                \"id\": 16,\n" +
                "                \"name\": \"牛牛游戏\",\n" +
                "                \"prize\": \"贝壳*100\",\n" +
                "                \"process\": \"0/1\",\n" +
                "                \"status\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"guideId\": 0,\n" +
                "                \"guideMessage\": \"\",\n" +
                "                \"guideName\": \"\",\n" +
                "                \"guideUrl\": \"\",\n" +
                "                \"icon\": \"http://static.demo-live.example/ivp/roomBanner/dailyTask15.png\",\n" +
                "                \"id\": 15,\n" +
                "                \"name\": \"参与1次幸运转盘\",\n" +
                "                \"prize\": \"贝壳*100\",\n" +
                "                \"process\": \"0/1\",\n" +
                "                \"status\": 0\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"code\": 200\n" +
                "}";
        // Returns the interned literal. One mission name contains curly quotation marks; they are
        // ordinary characters inside a JSON string and do not end it, unlike an unescaped straight
        // double quote.
        return jason;
    }


    /**
     * Ranking-tab reply with four lists under data: monthRankList is empty, dayRankList has five
     * entries, lastWeekRankList ten and weekRankList two, and banner is an empty array. A reader
     * sees monthRankList and banner as present but empty, not as absent. Each entry's roomId
     * begins with its userId and a hyphen, e.g. userId 103831 with a roomId starting 103831-1-.
     * The envelope has no message key, and code is the quoted string 200.
     */
    public static String Protocol_RRANK_TAB_PAGE_SUCCESS() {
        // giftSn is a quoted string (e.g. 1500), while giftNum, userId, level and vip are numbers.
        // The first four dayRankList entries are all userId 100 with the same gift and count and
        // differ only in isLive (1, 0, 0, 1) and vip (3, 0, 0, 3), so these rows cannot be told
        // apart by user alone. The dayRankList opening bracket is followed by spaces rather than a
        // line break, which JSON treats the same.
        String jason = "{\n" +
                "    \"responsestamp\": \"20170807093221025938\",\n" +
                "    \"data\": {\n" +
                "        \"monthRankList\": [],\n" +
                "        \"dayRankList\": [" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 116,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/12/22/1450764922111_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 13,\n" +
                "                \"nickname\": \"assistant_demo\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"100-1-86171fca3c182f44d97e16d1c28c62b2\",\n" +
                "                \"userId\": 100,\n" +
                "                \"vip\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 116,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/12/22/1450764922111_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 13,\n" +
                "                \"nickname\": \"assistant_demo\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"100-1-86171fca3c182f44d97e16d1c28c62b2\",\n" +
                "                \"userId\": 100,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 116,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/12/22/1450764922111_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 13,\n" +
                "                \"nickname\": \"assistant_demo\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"100-1-86171fca3c182f44d97e16d1c28c62b2\",\n" +
                "                \"userId\": 100,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 116,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/12/22/1450764922111_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 13,\n" +
                "                \"nickname\": \"assistant_demo\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"100-1-86171fca3c182f44d97e16d1c28c62b2\",\n" +
                "                \"userId\": 100,\n" +
                "                \"vip\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"金玫瑰\",\n" +
                "                \"giftNum\": 6694,\n" +
                "                \"giftSn\": \"1110\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/6/7/1465277211664_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 20,\n" +
                "                \"nickname\": \"tester_e\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"103831-1-95984365d21b01e1760e57ba9b713382\",\n" +
                "                \"userId\": 103831,\n" +
                "                \"vip\": 0\n" +
                "            }\n" +
                "],\n" +
                "        \"lastWeekRankList\": [\n" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 116,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/12/22/1450764922111_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 13,\n" +
                "                \"nickname\": \"assistant_demo\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"100-1-86171fca3c182f44d97e16d1c28c62b2\",\n" +
                "                \"userId\": 100,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"樱桃\",\n" +
                "                \"giftNum\": 15,\n" +
                "                \"giftSn\": \"1611\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/1/5/1420444845657_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 24,\n" +
                "                \"nickname\": \"tester_a\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"103573-1-ac5142183d2d82b6c1f3c4634dd03fb9\",\n" +
                "                \"userId\": 103573,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"糖果\",\n" +
                "                \"giftNum\": 24,\n" +
                "                \"giftSn\": \"1008\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/12/28/1482911300974_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 38,\n" +
                "                \"nickname\": \"tester_c\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"101161-1-c13671d12f7af8bab764088d06034213\",\n" +
                "                \"userId\": 101161,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"掌声\",\n" +
                "                \"giftNum\": 2583,\n" +
                "                \"giftSn\": \"1106\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2017/7/18/1500348180544_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 26,\n" +
                "                \"nickname\": \"tester_b\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"105180-1-48d01fe875731cf34907b36c21a90b4f\",\n" +
                "                \"userId\": 105180,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"樱桃\",\n" +
                "                \"giftNum\": 15,\n" +
                "                \"giftSn\": \"1611\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2015/1/5/1420444845657_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 24,\n" +
                "                \"nickname\": \"tester_a\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"103573-1-ac5142183d2d82b6c1f3c4634dd03fb9\",\n" +
                "                \"userId\": 103573,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"糖果\",\n" +
                "                \"giftNum\": 24,\n" +
                "                \"giftSn\": \"1008\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/12/28/1482911300974_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 38,\n" +
                "                \"nickname\": \"tester_c\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"101161-1-c13671d12f7af8bab764088d06034213\",\n" +
                "                \"userId\": 101161,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"掌声\",\n" +
                "                \"giftNum\": 2583,\n" +
                "                \"giftSn\": \"1106\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2017/7/18/1500348180544_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 26,\n" +
                "                \"nickname\": \"tester_b\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"105180-1-48d01fe875731cf34907b36c21a90b4f\",\n" +
                "                \"userId\": 105180,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"香吻\",\n" +
                "                \"giftNum\": 228,\n" +
                "                \"giftSn\": \"1312\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/12/28/1482911300974_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 38,\n" +
                "                \"nickname\": \"tester_c\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"101161-1-c13671d12f7af8bab764088d06034213\",\n" +
                "                \"userId\": 101161,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"招财猫\",\n" +
                "                \"giftNum\": 19,\n" +
                "                \"giftSn\": \"1610\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/12/28/1482911300974_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 38,\n" +
                "                \"nickname\": \"tester_c\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"101161-1-c13671d12f7af8bab764088d06034213\",\n" +
                "                \"userId\": 101161,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"金玫瑰\",\n" +
                "                \"giftNum\": 6694,\n" +
                "                \"giftSn\": \"1110\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/6/7/1465277211664_scale151.jpg\",\n" +
                "                \"isLive\": 0,\n" +
                "                \"level\": 20,\n" +
                "                \"nickname\": \"tester_e\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"103831-1-95984365d21b01e1760e57ba9b713382\",\n" +
                "                \"userId\": 103831,\n" +
                "                \"vip\": 0\n" +
                "            }\n" +
                "        ],\n" +
                "        \"weekRankList\": [\n" +
                "            {\n" +
                "                \"giftName\": \"跑车\",\n" +
                "                \"giftNum\": 4,\n" +
                "                \"giftSn\": \"1500\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/6/7/1465277267279_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 29,\n" +
                "                \"nickname\": \"tester_d\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"104416-1-8bd166252479e0a4c6170a078a7fde5c\",\n" +
                "                \"userId\": 104416,\n" +
                "                \"vip\": 0\n" +
                "            },\n" +
                "            {\n" +
                "                \"giftName\": \"金玫瑰\",\n" +
                "                \"giftNum\": 1,\n" +
                "                \"giftSn\": \"1110\",\n" +
                "                \"imgUrl\": \"http://static.demo-live.example/ivp//avatar/avatar/2016/6/7/1465277267279_scale151.jpg\",\n" +
                "                \"isLive\": 1,\n" +
                "                \"level\": 29,\n" +
                "                \"nickname\": \"tester_d\",\n" +
                "                \"richLevel\": 0,\n" +
                "                \"roomId\": \"104416-1-8bd166252479e0a4c6170a078a7fde5c\",\n" +
                "                \"userId\": 104416,\n" +
                "                \"vip\": 0\n" +
                "            }\n" +
                "        ],\n" +
                "        \"banner\": []\n" +
                "    },\n" +
                "    \"code\": \"200\"\n" +
                "}";


        // Returns the interned literal. lastWeekRankList repeats users: ten rows come from five
        // userIds, with 101161 appearing four times and 103573 and 105180 twice each, and both
        // weekRankList rows are userId 104416. The list is not ordered by giftNum (116, then 15,
        // then 24), so if a screen keeps array order, rank position comes from the array and not
        // from the counts.
        return jason;
    }


}
