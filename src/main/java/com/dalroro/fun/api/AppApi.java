/*
 * Builds, signs and posts every client request to the app backend, then turns each JSON reply into
 * typed beans for one RequestListener. Each requestXxx method tags its call with a numeric id in a
 * ResponseInfo and checks its arguments, reporting a -2 result through notifyParamError when they
 * fail. It then fills a body JSONObject and hands it to postRequest, which wraps the body in a
 * signed head from buildRequestJson and posts it as the form field msg. Replies arrive in
 * onSuccess or onFailure, which switch on that same id to choose a bean class and let
 * handleObjectResponse or handleArrayResponse fill a ResultData. App id, uid, session key and
 * usual district are read from UserPreferences on every request, and a successful app/init writes
 * the app id back there, so heads carry an appid only after init has succeeded once.
 */
package com.dalroro.fun.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.HttpRequest2;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.LogUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.ActivityBean;
import com.dalroro.fun.bean.AppInfoBean;
import com.dalroro.fun.bean.AreaBean;
import com.dalroro.fun.bean.AuthBean;
import com.dalroro.fun.bean.BarIndexBean;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.DynamicBean;
import com.dalroro.fun.bean.FriendsCircleBean;
import com.dalroro.fun.bean.GroupBean;
import com.dalroro.fun.bean.HelpBean;
import com.dalroro.fun.bean.IndexDataBean;
import com.dalroro.fun.bean.IntegralRecordsBean;
import com.dalroro.fun.bean.PlayBarBean;
import com.dalroro.fun.bean.ShakeBean;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.bean.TaskLockBean;
import com.dalroro.fun.bean.UpdataBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sending is inherited from BaseHttpClient through postFormData and postForm, and this class
 * overrides its onSuccess and onFailure callbacks. Every outcome, including parameter errors
 * caught before sending, reaches the inherited listener field, and nothing is delivered when that
 * field is null.
 */
public class AppApi extends BaseHttpClient {

    /**
     * Prefix for every postRequest URL and for the URL recorded in each ResponseInfo. It is read
     * once in the constructor through the overridable getBaseUrl, so a subclass that overrides
     * getBaseUrl moves every endpoint except the upload host and the seller details page, which
     * use absolute addresses.
     */
    public String baseUrl;
    /**
     * Never null after construction, because of the fallback below; buildRequestJson,
     * requestCheckUpdate and every UserPreferences lookup depend on it for resources and stored
     * session values.
     */
    protected Context context;

    public AppApi(Context context, RequestListener l) {
        super(l);
        this.context = context;
        // Falls back to the application context so that resource lookups and
        // UserPreferences.getInstance still get a context when a caller passes null.
        if (context == null) {
            this.context = MyApplication.getAppContext();
        }
        // Computed once per instance; changing what getBaseUrl returns later does not affect an
        // already built AppApi.
        baseUrl = getBaseUrl();
    }

    /**
     * 接口地址
     *
     * @return
     */
    public String getBaseUrl() {
        return "https://app.funapp.example/";
    }

    /**
     * Builds the {body, head} envelope posted under msg. The head carries the stored appid and,
     * for a logged-in user, uid and sessionKey, along with a millisecond timestamp, the platform,
     * the usual district, the app version, apiVersion and a sign. The sign is encodeString applied
     * to the appid (when present), then a fixed string, then the body text. apiAdr is accepted but
     * not used. Example: with stored appid A and body {"page":1}, the signed text is A, then the
     * fixed string, then {"page":1}.
     */
    public JSONObject buildRequestJson(Object body, String apiAdr) {
        JSONObject msgJsonObject = new JSONObject();
        // Body text used for signing when no body is given; it matches the empty JSONObject placed
        // under body in that case, so the sign and the payload agree.
        String bodyjson = "{}";

        if (body != null) {
            // The sign covers exactly this string form of the body. Adding keys to the same
            // JSONObject after this call would change what is posted without changing the sign.
            bodyjson = body.toString();
            JsonUtils.put(msgJsonObject, "body", body);
        } else {
            JsonUtils.put(msgJsonObject, "body", new JSONObject());
        }

        JSONObject headObj = new JSONObject();
        // Read fresh on every call, so a login, logout or new app id stored between two requests
        // shows up in the very next head.
        UserPreferences pre = UserPreferences.getInstance(context);
        String appId = pre.getAppId();
        if (appId != null && !appId.equals("")) {
            JsonUtils.put(headObj, "appid", appId);
        }
        String uid = pre.getUid();
        // The session key is only sent together with a uid. A stored session id without a uid is
        // ignored, and a non-null but empty session id is still sent.
        if (uid != null && !uid.equals("")) {
            JsonUtils.put(headObj, "uid", uid);

            String sessionId = pre.getSessionId();
            if (sessionId != null) {
                JsonUtils.put(headObj, "sessionKey", sessionId);
            }
        }

        // Milliseconds since the epoch from System.currentTimeMillis; it is not part of the signed
        // text.
        JsonUtils.put(headObj, "timestamp", Long.valueOf(System.currentTimeMillis()));

        JsonUtils.put(headObj, "system", "Android");
        // Put as stored, so a user with no usual district gets whatever UserPreferences returns
        // for that case.
        String area = UserPreferences.getInstance(context)
                .getUsuallyDistrict();
        JsonUtils.put(headObj, "area", area);

        String version = null;
        // context is non-null after construction, so this lookup always runs; the fallback below
        // only matters if the resource lookup yields null.
        if (context != null) {
            // 版本号字符串资源
            version = context.getResources().getString(R.string.software_version);
        }

        if (version == null) {
            version = "1.0";
        }
        JsonUtils.put(headObj, "version", version);

        JsonUtils.put(headObj, "apiVersion", "2.0");
        String sign;
        // Both branches sign the same fixed string and body text; the only difference is whether
        // the stored appid is prefixed, which mirrors whether the head carries an appid.
        if (appId != null && !appId.equals("")) {
            sign = encodeString(appId + "12345678" + bodyjson);
        } else {
            sign = encodeString("12345678" + bodyjson);
        }
        JsonUtils.put(headObj, "sign", sign);
        JsonUtils.put(msgJsonObject, "head", headObj);

        return msgJsonObject;
    }

    /**
     * 系统初始化
     */
    public void requestInit() {
        // When an app id is already stored, no network call is made. The listener is told of
        // success synchronously on the calling thread with code 1, the app id as data, and the
        // same ResponseInfo id 1 that onSuccess uses, so callers can handle both paths with one
        // code path.
        String appid = UserPreferences.getInstance(context).getAppId();
        ResponseInfo api = new ResponseInfo(1, baseUrl
                + "app/init");
        if (appid != null && !appid.equals("")) {
            if (listener != null) {
                ResultData resultData = new ResultData();
                resultData.setCode(1);
                resultData.setData(appid);

                listener.onResult(this, api, 1, resultData);
            }
        } else {
            // The device description is only collected and sent while no app id is stored;
            // onSuccess case 1 then stores the returned appid, so later calls take the shortcut
            // above.
            AppInfoBean infoBean = new AppInfoBean(context);
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "softwareName", infoBean.getSoftwareName());
            JsonUtils.put(json, "softwareVersion", infoBean.getSoftwareVersion());
            JsonUtils.put(json, "publishChannel", infoBean.getPublishChannel());
            JsonUtils.put(json, "mobileResolution", infoBean.getMobileResolution());
            JsonUtils.put(json, "isTouch", infoBean.getIsTouch());
            JsonUtils.put(json, "mobileBrandModel", infoBean.getMobileBrandModel());
            JsonUtils.put(json, "sdkVersion", infoBean.getAndroidVersion());
            JsonUtils.put(json, "kernelVersion", infoBean.getKernelVersion());
            JsonUtils.put(json, "builderNumber", infoBean.getBuilderNumber());
            JsonUtils.put(json, "firmwareConfiguationVersion",
                    infoBean.getFirmwareConfiguationVersion());
            JsonUtils.put(json, "supportNetwork", infoBean.getSupportNetwork());
            JsonUtils.put(json, "browserKernel", infoBean.getBrowserKernel());

            // Sent uncached, since each init reply must be fresh for the appid to be stored.
            postRequest(json, "app/init", api, false);
        }
    }

    /**
     * 用户接口 获取验证码
     *
     * @param mobile
     * @param type
     */
    public void requestVerifyCode(String mobile,int type) {
        // Only the mobile number is checked; type is passed through unchecked as an integer. The
        // reply has no case in onSuccess, so a success reaches the listener with code 1 and no
        // data.
        ResponseInfo api = new ResponseInfo(7,
                baseUrl
                        + "app/user/verifyCode");
        if (TextUtils.isEmpty(mobile)) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "mobile", mobile);
            JsonUtils.put(msgJson, "type", type);
            postRequest(msgJson, "app/user/verifyCode", api, false);
        }
    }

    /**
     * 绑定用户与设备的标识
     */
    public void requestDeviceToken(String appId, String deviceToken) {
        // appId is only checked for emptiness and is not put into the body; the head from
        // buildRequestJson supplies whatever app id is stored.
        ResponseInfo api = new ResponseInfo(2,
                baseUrl
                        + "app/deviceToken");
        if (TextUtils.isEmpty(appId)) {
            notifyParamError(api);
        } else {

            // A null token is sent as an empty string so that the deviceToken key is always
            // present.
            if (deviceToken == null) {
                deviceToken = "";
            }

            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "deviceToken", deviceToken);
            postRequest(msgJson, "app/deviceToken", api, false);
        }
    }

    /**
     * 用户接口 用户注册
     *
     * @param mobile
     * @param password
     * @param verifyCode
     */
    public void requestRegister(String mobile, String password,
                                String verifyCode, String invitationCode) {
        // Rejected before sending when mobile or verifyCode is empty or when the password is null
        // or shorter than six characters. Example: password "12345" triggers notifyParamError with
        // code -2. Otherwise the password is passed through encodeString and the reply is decoded
        // as a UserBean by onSuccess case 4.
        ResponseInfo api = new ResponseInfo(4,
                baseUrl
                        + "app/user/register");
        if (TextUtils.isEmpty(mobile) || password == null
                || password.length() < 6 || TextUtils.isEmpty(verifyCode)) {
            notifyParamError(api);
        } else {
            password = encodeString(password);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "mobile", mobile);
            JsonUtils.put(msgJson, "password", password);
            JsonUtils.put(msgJson, "verifyCode", verifyCode);
            // The invitation code is optional; null omits the key, while an empty string is still
            // sent.
            if (invitationCode != null) {
                JsonUtils.put(msgJson, "invitationCode", invitationCode);
            }
            postRequest(msgJson, "app/user/register", api, false);
        }
    }

    /**
     * 用户接口 找回密码修改
     *
     * @param mobile
     * @param password
     * @param verifyCode
     */
    public void requestResetPassword(String mobile, String password,
                                     String verifyCode) {
        // Same checks as registration, with a minimum of six characters for the new password; the
        // reply is decoded as a UserBean by onSuccess case 6.
        ResponseInfo api = new ResponseInfo(6,
                baseUrl
                        + "app/user/resetPassword");
        if (TextUtils.isEmpty(mobile) || password == null
                || password.length() < 6 || TextUtils.isEmpty(verifyCode)) {
            notifyParamError(api);
        } else {
            password = encodeString(password);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "mobile", mobile);
            JsonUtils.put(msgJson, "password", password);
            JsonUtils.put(msgJson, "verifyCode", verifyCode);
            postRequest(msgJson, "app/user/resetPassword", api, false);
        }
    }

    /**
     * 用户接口 用户登录
     *
     * @param username
     * @param password
     */
    public void requestLogin(String username, String password) {
        // Only emptiness is checked here, with no minimum length. The password is passed through
        // encodeString like the other password calls, and onSuccess case 3 decodes the reply as a
        // UserBean.
        ResponseInfo api = new ResponseInfo(3,
                baseUrl
                        + "app/user/login");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            notifyParamError(api);
        } else {
            password = encodeString(password);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "username", username);
            JsonUtils.put(msgJson, "password", password);
            postRequest(msgJson, "app/user/login", api, false);
        }
    }

    /**
     * 用户接口 获取好友列表
     *
     * @param page
     * @param pageCount
     */
    public void requestMyFriends(int page, int pageCount) {
        // Paging is normalised the same way in every list call below: a page below 1 becomes 1,
        // and a pageCount below 1 becomes 20. Example: (0, -5) is sent as page 1, pageCount 20.
        // The reply is a UserBean list with hasNext, handled by onSuccess case 12.
        ResponseInfo api = new ResponseInfo(12,
                baseUrl
                        + "app/user/myFriends");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);

        postRequest(msgJson, "app/user/myFriends", api, true);
    }

    /**
     * 通讯录列表
     *
     * @param page
     * @param pageCount
     * @param type
     */
    public void requestUserBloc(int page, int pageCount, int type) {
        // Same paging rules as requestMyFriends. The reply is decoded by onSuccess case 31 as a
        // GroupBean, with hasNext only read when its userResult list is non-empty.
        ResponseInfo api = new ResponseInfo(31,
                baseUrl
                        + "app/user/bloc");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);
        JsonUtils.put(msgJson, "type", type);

        postRequest(msgJson, "app/user/bloc", api, true);
    }

    /**
     * 用户接口 用户信息更新
     *
     * @param user
     */
    public void requestModifyUserInfo(UserBean user) {
        // A null user is rejected, but user.getAddress() must also be non-null because it is
        // dereferenced for every address field below.
        ResponseInfo api = new ResponseInfo(11,
                baseUrl
                        + "app/user/modifyUserInfo");
        if (user == null) {
            notifyParamError(api);
        } else {
            String nickname = user.getNickname();

            JSONObject msgJson = new JSONObject();

            JSONObject addressJson = new JSONObject();
            // putWithDefault writes an empty string for null fields, so every address key is
            // present even when the user left it blank.
            putWithDefault(addressJson, "province", user.getAddress().province,
                    "");
            putWithDefault(addressJson, "postcode", user.getAddress().postcode,
                    "");
            putWithDefault(addressJson, "detail", user.getAddress().detail, "");
            putWithDefault(addressJson, "area", user.getAddress().area, "");
            putWithDefault(addressJson, "city", user.getAddress().city, "");
            putWithDefault(addressJson, "lat", user.getAddress().lat, "");
            putWithDefault(addressJson, "lng", user.getAddress().lng, "");
            // The address id is only sent when positive, so an address that has no id of at least
            // 1 goes out without an id key.
            if (user.getAddress().id > 0) {
                putWithDefault(addressJson, "id", user.getAddress().id, "");
            }

            putWithDefault(msgJson, "nickname", nickname, "");

            // headImage and birthday are omitted entirely when empty, instead of being sent as
            // empty strings like the other profile fields.
            if (!TextUtils.isEmpty(user.getHeadImage())) {
                putWithDefault(msgJson, "headImage", user.getHeadImage(), "");
            }

            putWithDefault(msgJson, "sex", user.getSex(), "");

            if (!TextUtils.isEmpty(user.getBirthday())) {
                putWithDefault(msgJson, "birthday", user.getBirthday(), "");
            }

            putWithDefault(msgJson, "homephone", user.getHomephone(), "");
            putWithDefault(msgJson, "email", user.getEmail(), "");
            // The address object is nested under address in the body; it is never null here, so
            // the default is not used.
            putWithDefault(msgJson, "address", addressJson, "");
            putWithDefault(msgJson, "company", user.getCompany(), "");
            putWithDefault(msgJson, "department", user.getDepartment(), "");
            putWithDefault(msgJson, "position", user.getPosition(), "");
            putWithDefault(msgJson, "hobby", user.getHobby(), "");
            putWithDefault(msgJson, "income", user.getIncome(), "");
            putWithDefault(msgJson, "position", user.getPosition(), "");

            // Sent uncached, and onSuccess has no case for id 11, so a success reaches the
            // listener as code 1 without data.
            postRequest(msgJson, "app/user/modifyUserInfo", api, false);
        }
    }

    /**
     * Same paging rules as requestMyFriends; onSuccess case 13 decodes the reply as an
     * IntegralRecordsBean list.
     */
    public void requestIntegralRecords(int page, int pageCount) {
        ResponseInfo api = new ResponseInfo(13,
                baseUrl
                        + "app/user/integralRecords");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);

        postRequest(msgJson, "app/user/integralRecords", api, true);
    }

    /**
     * 用户接口 图片上传
     *
     * @param file
     *            图片文件
     */
    public void uploadImage(File file, String longitude, String latitude) {
        // Uploads go to a separate absolute address through postForm, bypassing postRequest, so no
        // signed envelope is built. The file must exist and must not be a directory. The reply is
        // read by the id 14 branch in onSuccess, which expects errcode and url instead of
        // resultCode.
        ResponseInfo api = new ResponseInfo(14,
                "http://images.funapp.example:8080/upload.json?zone=haowan&type=image");
        if (file == null || !file.exists() || file.isDirectory()) {
            notifyParamError(api);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("upload", file);

            // The uid and the coordinates are only added when non-empty, so an anonymous upload
            // sends only the file under the key upload.
            String uid = UserPreferences.getInstance(context).getUid();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            if (!TextUtils.isEmpty(longitude)) {
                params.put("longitude", longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                params.put("latitude", latitude);
            }
            postForm(params, "http://images.funapp.example:8080/upload.json?zone=haowan&type=image", api);
        }
    }

    /**
     * 用户接口 获取个人信息
     *
     * @param uid
     */
    public void requestUserInfo(String uid) {
        // An empty uid sends an empty body; otherwise the uid is sent. onSuccess case 10 decodes
        // the reply as a UserBean.
        ResponseInfo api = new ResponseInfo(10, baseUrl
                + "app/user/userInfo");
        JSONObject msgJson = new JSONObject();
        if (!TextUtils.isEmpty(uid)) {
            JsonUtils.put(msgJson, "uid", uid);
        }
        postRequest(msgJson, "app/user/userInfo", api, true);
    }

    /**
     * 用户接口 修改密码
     * @param oldPassword
     * @param newPassword
     */
    public void requestModifyPassword(String oldPassword,
                                      String newPassword) {
        // The old password only has to be non-empty, while the new one must be at least six
        // characters. Both are passed through encodeString, and the new one goes out under the key
        // password.
        ResponseInfo api = new ResponseInfo(8,
                baseUrl
                        + "app/user/modifyPassword");
        if (TextUtils.isEmpty(oldPassword) || newPassword == null
                || newPassword.length() < 6) {
            notifyParamError(api);
        } else {
            oldPassword = encodeString(oldPassword);
            newPassword = encodeString(newPassword);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "oldPassword", oldPassword);
            JsonUtils.put(msgJson, "password", newPassword);
            postRequest(msgJson, "app/user/modifyPassword", api, false);
        }
    }


    /**
     * 用户接口 修改支付密码
     *
     * @param mobile
     * @param verifyCode
     * @param payPassword
     */
    public void requestModifyPayPassword(String mobile, String verifyCode,
                                         String payPassword) {
        // Requires mobile and verifyCode and a pay password of at least six characters, which is
        // passed through encodeString before sending.
        ResponseInfo api = new ResponseInfo(
                9,
                baseUrl
                        + "app/user/modifyPayPassword");
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)
                || payPassword == null || payPassword.length() < 6) {
            notifyParamError(api);
        } else {
            payPassword = encodeString(payPassword);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "mobile", mobile);
            JsonUtils.put(msgJson, "verifyCode", verifyCode);
            JsonUtils.put(msgJson, "payPassword", payPassword);
            postRequest(msgJson, "app/user/modifyPayPassword", api, false);
        }
    }

    /**
     * 用户接口 检查软件版本信息
     *
     * @param currentVersionName
     */
    public void requestCheckUpdate(String currentVersionName) {
        // The version to compare is not taken from the argument: the body carries the software
        // name and version from string resources and the package name as identify. The argument is
        // only checked for emptiness. onSuccess case 15 decodes an UpdataBean and treats a
        // non-object result as -500.
        ResponseInfo api = new ResponseInfo(15, baseUrl
                + "app/checkUpdate");
        if (TextUtils.isEmpty(currentVersionName)) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            // 软件名称字符串资源
            String softwareName = context.getResources().getString(
                    R.string.software_name);
            if (softwareName == null) {
                softwareName = "";
            }
            JsonUtils.put(msgJson, "softwareName", softwareName);

            // 版本号字符串资源
            String softVersion = context.getResources().getString(
                    R.string.software_version);
            if (softVersion == null) {
                softVersion = "1.0";
            }

            JsonUtils.put(msgJson, "softVersion", softVersion);
            JsonUtils.put(msgJson, "identify", MyApplication.getAppPackageName());

            postRequest(msgJson, "app/checkUpdate", api, false);
        }
    }

    /**
     * 获取任务单列表
     *
     * @param page
     * @param pageCount
     * @param type
     * @param lat
     * @param lng
     * @param address
     */
    public void requestTaskList(int page, int pageCount, int type,
                                String orderBy, String lat, String lng, String address) {
        // After the usual paging normalisation, each filter is only sent when set: type when above
        // 0, and orderBy, lat, lng and address when non-empty. Example: type 0 with empty
        // coordinates sends only page and pageCount. onSuccess case 17 decodes a TaskBean list.
        ResponseInfo api = new ResponseInfo(17, baseUrl
                + "app/task/list");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);
        if (type > 0) {
            JsonUtils.put(msgJson, "type", type);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            JsonUtils.put(msgJson, "orderBy", orderBy);
        }

        if (!TextUtils.isEmpty(lat)) {
            JsonUtils.put(msgJson, "lat", lat);
        }

        if (!TextUtils.isEmpty(lng)) {
            JsonUtils.put(msgJson, "lng", lng);
        }

        if (!TextUtils.isEmpty(address)) {
            JsonUtils.put(msgJson, "address", address);
        }
        postRequest(msgJson, "app/task/list", api, true);
    }

    /**
     * 获取任务单明细
     *
     * @param taskBillId
     */
    public void requestTaskDetails(long taskBillId) {
        // Ids below 1 are rejected before sending; onSuccess case 18 decodes a single TaskBean.
        ResponseInfo api = new ResponseInfo(18, baseUrl
                + "app/task/details");
        if (taskBillId < 1) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "id", taskBillId);
            postRequest(msgJson, "app/task/details", api, true);
        }
    }

    /**
     * 任务单锁单
     *
     * @param taskBillId
     */
    public void requestTaskLock(long taskBillId) {
        // Same id rule as the details call but uncached, so every lock reaches the server;
        // onSuccess case 19 decodes a TaskLockBean.
        ResponseInfo api = new ResponseInfo(19, baseUrl
                + "app/task/lock");
        if (taskBillId < 1) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "id", taskBillId);
            postRequest(msgJson, "app/task/lock", api, false);
        }
    }

    /**
     * 任务转发
     *
     * @param taskBillId
     *            任务单id
     * @param status
     */
    public void requestTaskForward(long taskBillId, int status) {
        // status is sent unchecked, and id 20 has no case in onSuccess, so a success carries code
        // 1 and no data.
        ResponseInfo api = new ResponseInfo(20, baseUrl
                + "app/task/forward");
        if (taskBillId < 1) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "id", taskBillId);
            JsonUtils.put(msgJson, "status", status);
            postRequest(msgJson, "app/task/forward", api, false);
        }
    }

    /**
     * 商家列表
     *
     * @param page
     * @param pageCount
     */
    public void requestSellerList(int page, int pageCount, long typeId,
                                  String lat, String lng, String keyword) {
        // typeId is only sent when above 0, and the coordinates and keyword only when non-empty;
        // onSuccess case 22 decodes a BusinessBean list.
        ResponseInfo api = new ResponseInfo(22, baseUrl
                + "app/seller/list");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);
        if (typeId > 0) {
            JsonUtils.put(msgJson, "typeId", typeId);
        }

        if (!TextUtils.isEmpty(lat)) {
            JsonUtils.put(msgJson, "lat", lat);
        }

        if (!TextUtils.isEmpty(lng)) {
            JsonUtils.put(msgJson, "lng", lng);
        }

        if (!TextUtils.isEmpty(keyword)) {
            JsonUtils.put(msgJson, "keyword", keyword);
        }

        postRequest(msgJson, "app/seller/list", api, true);
    }

    /**
     * 商家详情页地址
     *
     * @param sellerId
     * @return
     */
    public String getSellerDetailsUrl(long sellerId) {
        // Builds a plain page address from the seller id, with no signing and no session values;
        // nothing is posted.
        return "http://images.funapp.example:8080/app/seller/details?id=" + sellerId;
    }

    /**
     * 用户接口 用户（商家）积分支付
     *
     * @param sellerId
     * @param integral
     */
    public void requestIntegralPay(long sellerId, int integral,
                                   String payPassword) {
        // Only sellerId and integral are checked to be at least 1; payPassword is passed to
        // encodeString without a check. The call is posted with the cache flag set, and id 26 has
        // no case in onSuccess.
        ResponseInfo api = new ResponseInfo(26, baseUrl
                + "app/integral/pay");
        if (sellerId < 1 || integral < 1) {
            notifyParamError(api);
        } else {
            payPassword = encodeString(payPassword);
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "sellerId", sellerId);
            JsonUtils.put(msgJson, "integral", integral);
            JsonUtils.put(msgJson, "payPassword", payPassword);
            postRequest(msgJson, "app/integral/pay", api, true);
        }
    }

    /**
     * 参数错误
     */
    void notifyParamError(ResponseInfo api) {
        // Reports a -2 result whose message means "input parameter error" synchronously on the
        // caller's thread, without any network traffic. It does nothing when no listener is set.
        if (listener != null) {
            ResultData result = new ResultData();
            result.setCode(-2).setErrorMsg("传入参数错误");

            listener.onResult(this, api, -2, result);
        }
    }

    /**
     * 请求二维码数据
     *
     * @param qrcode
     */
    public void requestQrCode(String qrcode) {
        // onSuccess case 23 decides the bean type from a top-level type field in the reply: 1
        // gives a BusinessBean, 2 gives a TaskBean, and anything else gives -500.
        ResponseInfo api = new ResponseInfo(23, baseUrl
                + "app/qrcode");
        if (TextUtils.isEmpty(qrcode)) {
            notifyParamError(api);
        } else {
            JSONObject msgJson = new JSONObject();
            JsonUtils.put(msgJson, "qrcode", qrcode);
            postRequest(msgJson, "app/qrcode", api, false);
        }
    }

    /**
     * 首页，开启缓存 返回：IndexDataBean
     */
    public void requestIndex() {
        // An empty body with caching on; onSuccess decodes ids 16 and 21 alike as IndexDataBean.
        ResponseInfo api = new ResponseInfo(16, baseUrl
                + "app/index");
        postRequest(new JSONObject(), "app/index", api, true);
    }

    /**
     * 商家首页
     */
    public void requestSellerIndex() {
        // Shares the IndexDataBean decoding of id 16 in onSuccess.
        ResponseInfo api = new ResponseInfo(21, baseUrl
                + "app/seller/index");
        postRequest(new JSONObject(), "app/seller/index", api, true);
    }

    /**
     * 微游吧列表
     */
    public void requestPlayBar(int page, int pageCount) {
        // Same paging rules as the other lists; onSuccess case 24 decodes a PlayBarBean list.
        ResponseInfo api = new ResponseInfo(24, baseUrl
                + "app/playbar");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;

        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);
        postRequest(msgJson, "app/playbar", api, true);
    }

    /**
     * 帮助类列表
     */
    public void requestHelps(int page, int pageCount) {
        // Same paging rules; onSuccess case 25 decodes a HelpBean list.
        ResponseInfo api = new ResponseInfo(25, baseUrl
                + "app/helps");
        page = page < 1 ? 1 : page;
        pageCount = pageCount < 1 ? 20 : pageCount;

        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page);
        JsonUtils.put(msgJson, "pageCount", pageCount);

        postRequest(msgJson, "app/helps", api, true);
    }

    /**
     * 获取积分抵用券列表
     */
    public void requestVoucher(int page, int pageCount) {
        // Unlike the other list calls, page and pageCount are not normalised and are sent as
        // strings, so 0 goes out as "0". onSuccess case 40 decodes a ShopBean list.
        ResponseInfo api = new ResponseInfo(40, baseUrl
                + "app/mine/voucher");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page + "");
        JsonUtils.put(msgJson, "pageCount", pageCount + "");
        postRequest(msgJson, "app/mine/voucher", api, true);
    }

    /**
     * 优惠券详情
     *
     * @param id
     * @param type
     */
    public void requestConvertDetails(String id, int type) {
        // String concatenation turns a null id into the text "null" instead of omitting the key.
        // onSuccess case 38 decodes a single ShopBean.
        ResponseInfo api = new ResponseInfo(38,
                baseUrl
                        + "app/converts/details");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "id", id + "");
        JsonUtils.put(msgJson, "type", type + "");
        postRequest(msgJson, "app/converts/details", api, true);
    }

    /**
     * 优惠券确认支付
     *
     * @param id
     * @param type
     */
    public void requestConvertPay(String id, int type) {
        // Sent with the same string-valued fields as the details call; id 39 has no case in
        // onSuccess, so a success reaches the listener as code 1 without data.
        ResponseInfo api = new ResponseInfo(39, baseUrl
                + "app/converts/pay");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "id", id + "");
        JsonUtils.put(msgJson, "type", type + "");
        postRequest(msgJson, "app/converts/pay", api, true);
    }

    /**
     * 优惠券列表
     */
    public void requestConvertList(int page, int pageCount) {
        // Page values are sent as raw strings with no normalisation; onSuccess case 37 decodes a
        // ShopBean list.
        ResponseInfo api = new ResponseInfo(37, baseUrl
                + "app/converts/list");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "page", page + "");
        JsonUtils.put(msgJson, "pageCount", pageCount + "");
        postRequest(msgJson, "app/converts/list", api, true);
    }

    /**
     * 职务接口(BasicPosition)
     *
     * @param parentId
     */
    public void requestBasicPosition(String parentId) {
        ResponseInfo api = new ResponseInfo(42,
                baseUrl
                        + "app/basicPosition/list");
        JSONObject msgJson = new JSONObject();
        // An empty or null parentId is sent as "0"; the reply is decoded as a CityOrJobBean list,
        // shared with id 41.
        parentId = StringUtils.isEmpty(parentId) ? "0" : parentId;
        JsonUtils.put(msgJson, "parentId", parentId + "");
        postRequest(msgJson, "app/basicPosition/list", api, true);
    }

    /**
     * 地区接口（BasicArea）
     *
     * @param parentId
     */
    public void requestBasicArea(String parentId, int isChildName) {
        ResponseInfo api = new ResponseInfo(41,
                baseUrl
                        + "app/basicArea/list");
        JSONObject msgJson = new JSONObject();

        // isChildName selects the key. With 0, the value is sent as parentId, defaulting to "0"
        // when empty. With any other value it is sent unchanged as parentName, so a null value
        // becomes the text "null".
        if (isChildName == 0) {
            parentId = StringUtils.isEmpty(parentId) ? "0" : parentId;
            JsonUtils.put(msgJson, "parentId", parentId + "");
        } else {
            JsonUtils.put(msgJson, "parentName", parentId + "");
        }

        postRequest(msgJson, "app/basicArea/list", api, true);
    }

    /**
     * 动态列表
     */

    public void requestDynamic() {
        // No parameters; onSuccess case 32 decodes a single DynamicBean.
        ResponseInfo api = new ResponseInfo(32,
                baseUrl
                        + "app/user/dynamic");
        postRequest(new JSONObject(), "app/user/dynamic", api, true);
    }

    /**
     * 微游吧首页
     */
    public void requestPlayBarIndex() {
        ResponseInfo api = new ResponseInfo(36,
                baseUrl
                        + "app/playbar/index");
        // The null body is replaced with an empty object by postRequest; onSuccess case 36 decodes
        // a BarIndexBean.
        postRequest(null, "app/playbar/index", api, true);
    }

    /**
     * 摇一摇
     */
    public void requestShake(int type, String lat, String lng) {
        // lat and lng are put as given with no emptiness check, unlike the list calls; type is
        // sent as a string.
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "type", type + "");
        JsonUtils.put(msgJson, "lat", lat);
        JsonUtils.put(msgJson, "lng", lng);
        // Id 34 shares the ShakeBean decoding with id 33 in onSuccess.
        ResponseInfo api = new ResponseInfo(34, baseUrl
                + "app/shake/shake");
        postRequest(msgJson, "app/shake/shake", api, true);
    }

    /**
     * 接受摇一摇结果
     */
    public void requestShakeAccept(String id, int type) {
        // Id 35 has no case in onSuccess, so an accepted shake reaches the listener as code 1
        // without data.
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "id", id + "");
        JsonUtils.put(msgJson, "type", type + "");
        ResponseInfo api = new ResponseInfo(35, baseUrl
                + "app/shake/accept");
        postRequest(msgJson, "app/shake/accept", api, true);
    }

    /**
     * 根据openId登录
     *
     * @param openId
     * @param accessToken
     * @param openType
     */
    public void requestOpenLogin(String openId, String accessToken,
                                 int openType) {
        // No argument is checked; the reply is decoded as a UserBean by onSuccess case 51.
        ResponseInfo api = new ResponseInfo(51,
                baseUrl
                        + "app/user/open_login");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "openid", openId);
        JsonUtils.put(msgJson, "accessToken", accessToken);
        JsonUtils.put(msgJson, "openType", openType);

        // The same credentials are also attached to the ResponseInfo with setHeaders; they do not
        // change the posted body, which already carries them.
        HashMap<String, Object> headers = new HashMap<String, Object>();
        headers.put("openid", openId);
        headers.put("accessToken", accessToken);
        headers.put("openType", openType);
        api.setHeaders(headers);
        postRequest(msgJson, "app/user/open_login", api, false);
    }

    /**
     * 第三方绑定
     *
     * @param openId
     * @param accessToken
     * @param openType
     * @param authBean
     */
    public void requestBindThird(String openId, String accessToken,
                                 int openType, AuthBean authBean) {
        ResponseInfo api = new ResponseInfo(52,
                baseUrl
                        + "app/user/bind_third");
        // The AuthBean is only attached to the ResponseInfo and is not sent; the body carries just
        // openid, accessToken and openType.
        HashMap<String, Object> headers = new HashMap<String, Object>();
        headers.put("authBean", authBean);
        api.setHeaders(headers);

        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "openid", openId);
        JsonUtils.put(msgJson, "accessToken", accessToken);
        JsonUtils.put(msgJson, "openType", openType);
        postRequest(msgJson, "app/user/bind_third", api, false);
    }

    /**
     * 解除第三方绑定
     *
     * @param openType
     * @param auth
     */
    public void requestLoseBound(int openType, AuthBean auth) {
        ResponseInfo api = new ResponseInfo(54,
                baseUrl
                        + "app/user/lose_bound");
        // As with binding, the AuthBean travels on the ResponseInfo only, and the body holds just
        // the openType.
        HashMap<String, Object> headers = new HashMap<String, Object>();
        headers.put("authBean", auth);
        api.setHeaders(headers);

        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "openType", openType);
        postRequest(msgJson, "app/user/lose_bound", api, false);
    }

    /**
     * 查询绑定列表
     */
    public void requestQueryBound() {
        ResponseInfo api = new ResponseInfo(53,
                baseUrl
                        + "app/user/query_bound");
        // An empty body, sent uncached; onSuccess case 53 decodes an AuthBean list.
        postRequest(new JSONObject(), "app/user/query_bound", api, false);
    }

    /**
     * 绑定手机号
     *
     * @param mobile
     * @param password
     * @param token
     */
    public void requestBindMobile(String mobile, String password, String token) {
        ResponseInfo api = new ResponseInfo(55,
                baseUrl
                        + "app/user/bind_mobile");
        JSONObject msgJson = new JSONObject();
        JsonUtils.put(msgJson, "mobile", mobile);
        // No argument is checked; the password is passed through encodeString like the other
        // password fields, and id 55 has no case in onSuccess.
        JsonUtils.put(msgJson, "password", encodeString(password));
        JsonUtils.put(msgJson, "token", token);
        postRequest(msgJson, "app/user/bind_mobile", api, false);
    }

    @Override
    public void onFailure(HttpRequest2 response) {
        // Transport-level failure path, also reached from onSuccess for non-200 replies. It is
        // keyed on the HTTP status, not on the request id.
        int statusCode = response.getResponseMeta().statusCode;
        LogUtils.warn("ALDBaseHttpClient", "request failed url:" + response.getUrl()
                + " ,responseStatusCode:" + 0);
        ResponseInfo api = response.getStatusInfo();

        // HTTP 401, 508 and 509 go to listener.onError, the same three codes that onSuccess routes
        // to onError when they appear as resultCode. Every other status is wrapped as a ResultData
        // whose code is the HTTP status, for example 500, and goes to onResult.
        if (statusCode == 401
                || statusCode == 508
                || statusCode == 509) {
            if (listener != null) {
                listener.onError(this, api, statusCode);

            }
        } else if (listener != null) {
            ResultData result = new ResultData();
            result.setCode(statusCode);
            listener.onResult(this, api, statusCode, result);
        }
    }

    @Override
    public void onSuccess(HttpRequest2 response) {
        final int responseStatusCode = response.getResponseMeta().statusCode;
        // Only a non-200 reply that is not cancelled is diverted to onFailure; a cancelled reply
        // goes on into the parsing below whatever its status.
        if ((responseStatusCode != 200) && !response.isCancelled()) {
            onFailure(response);
            return;
        } else {
            // This is the request id stored in the ResponseInfo (for example 17 for the task
            // list), not the HTTP status; every branch below keys on it.
            int statusCode = response.getStatusInfo().getStatusCode();

            // Ids 10001 and 10002 are never created by the methods here and are left entirely to
            // the base class handling.
            if (statusCode == 10001
                    || statusCode == 10002) {
                super.onSuccess(response);
                return;
            }

            if (listener != null) {
                String jsonStr = response.getResponseString();
                LogUtils.info("HttpClient", "response:" + jsonStr);
                // A body that does not parse as a JSON object is reported as -500 with a message
                // meaning "request failed, the returned data is wrong", and no bean decoding is
                // tried.
                JSONObject json = JsonUtils.parse(jsonStr);

                ResultData result = new ResultData();

                if (json == null) {
                    result.setCode(-500);
                    result.setErrorMsg("请求失败，返回数据有误！");
                    listener.onResult(this, response.getStatusInfo(),
                            result.getCode(), result);
                    return;
                }

                // 图片上传接口返回errcode而非resultCode
                if (statusCode == 14) {
                    int errcode = JsonUtils.getInt(json, "errcode");
                    if (errcode == 0) {
                        result.setCode(1);
                        String url = JsonUtils.getString(json, "url");
                        if (TextUtils.isEmpty(url)) {
                            result.setCode(-500);
                        } else {
                            result.setData(url);
                        }

                    } else {
                        result.setCode(
                                errcode == 1 ? -500
                                        : errcode);

                    }
                    listener.onResult(this, response.getStatusInfo(),
                            result.getCode(), result);
                    return;
                }

                // 一般返回情况
                int resultCode = JsonUtils.getInt(json, "resultCode");
                result.setCode(resultCode);
                result.setErrorMsg(JsonUtils.getString(json, "message"));
                // Session-level failures given as resultCode are routed to onError exactly like
                // the HTTP statuses in onFailure, and never reach onResult.
                if (resultCode == 401
                        || resultCode == 508
                        || resultCode == 509) {
                    listener.onError(this, response.getStatusInfo(), resultCode);
                    return;
                } else if (resultCode == 1) { // 请求成功
                    // The result field can be an object or an array; the object handlers use this
                    // value, while the array handlers read result again from the whole reply so
                    // they can also read hasNext.
                    Object obj = JsonUtils.get(json, "result");

                    // 根据不同的接口处理不同的内容
                    switch (statusCode) {
                        case 1: // 系统初始化
                            // The appid is stored only when the result is an object with a
                            // non-empty appid; this is what lets requestInit and buildRequestJson
                            // use it later. Any other shape changes the code to -500.
                            if (obj instanceof JSONObject) {
                                String appId = JsonUtils.getString((JSONObject) obj,
                                        "appid");

                                if (!TextUtils.isEmpty(appId)) {
                                    result.setData(appId);
                                    UserPreferences pre = UserPreferences
                                            .getInstance(context);
                                    pre.setAppId(appId);
                                } else {
                                    result.setCode(-500);
                                }

                            } else {
                                result.setCode(-500);
                            }

                            break;
                        case 4: // 用户注册
                        case 3: // 用户登录
                        case 6: // 重置密码
                        case 10: // 查看用户信息
                        case 51: // 第三方登录
                            // These ids all return a user, so one UserBean decoding serves
                            // register, login, password reset, user info and third-party login.
                            handleObjectResponse(obj, UserBean.class, result);
                            break;
                        case 12: // 获取好友列表
                            handleArrayResponse(json, UserBean.class, result);
                            break;

                        case 13: // 获取积分列表
                            handleArrayResponse(json,
                                    IntegralRecordsBean.class, result);

                            break;
                        case 15: // 检查版本更新
                            if (obj instanceof JSONObject) {
                                handleObjectResponse(obj, UpdataBean.class,
                                        result);
                            } else {
                                result.setCode(-500);
                            }
                            break;
                        case 17: // 获取任务单列表
                            handleArrayResponse(json, TaskBean.class, result);
                            break;
                        case 18: // 获取任务单明细
                            handleObjectResponse(obj, TaskBean.class, result);
                            break;
                        case 19: // 任务单锁单
                            handleObjectResponse(obj, TaskLockBean.class,
                                    result);
                            break;
                        case 22:// 商家列表
                            handleArrayResponse(json, BusinessBean.class,
                                    result);
                            break;
                        case 23: // 二维码
                            // The type is read from the top level of the reply, not from inside
                            // result.
                            int type = JsonUtils.getInt(json, "type");
                            if (type == 1) {
                                handleObjectResponse(obj, BusinessBean.class,
                                        result);
                            } else if (type == 2) {
                                handleObjectResponse(obj, TaskBean.class, result);
                            } else {
                                result.setCode(-500);
                            }
                            break;
                        case 25: // 帮助类列表
                            handleArrayResponse(json, HelpBean.class, result);
                            break;
                        case 16: // 首页
                        case 21:
                            handleObjectResponse(obj, IndexDataBean.class,
                                    result);
                            break;
                        case 24: // 微游吧列表
                            handleArrayResponse(json, PlayBarBean.class, result);
                            break;
                        case 28:
                            handleObjectResponse(obj, ActivityBean.class,
                                    result);
                            break;
                        case 27:
                        case 29:
                            handleArrayResponse(json, ActivityBean.class, result);
                            break;
                        case 30:
                            handleArrayResponse(json, FriendsCircleBean.class,
                                    result);
                            break;
                        case 31:
                            // 通讯录列表
                            handleObjectResponse(obj, GroupBean.class, result);
                            // The hasNext flag is only applied when the decoded GroupBean has at
                            // least one user; otherwise success is left as it was. When decoding
                            // failed, data is not set by handleObjectResponse and the check is
                            // skipped.
                            GroupBean bean = (GroupBean) result.getData();
                            if (resultCode == 1 && bean != null
                                    && bean.userResult != null
                                    && bean.userResult.size() > 0) {
                                int hasNext = JsonUtils.getInt(json, "hasNext");
                                result.setSuccess(hasNext == 1);
                            }
                            break;
                        case 32: // 动态列表
                            handleObjectResponse(obj, DynamicBean.class, result);
                            break;
                        case 36:// 微游吧首页
                            handleObjectResponse(obj, BarIndexBean.class,
                                    result);
                            break;
                        case 33:
                        case 34:
                            // 摇一摇
                            handleObjectResponse(obj, ShakeBean.class, result);
                            break;

                        case 40:
                            // 积分抵用券列表
                            handleArrayResponse(json, ShopBean.class, result);
                            break;
                        case 38:
                            // 优惠券详情
                            handleObjectResponse(obj, ShopBean.class, result);
                            break;
                        case 37:
                            // 优惠券列表
                            handleArrayResponse(json, ShopBean.class, result);
                            break;
                        case 41:
                        case 42:
                            // 职务、地址列表
                            handleArrayResponse(json, CityOrJobBean.class,
                                    result);
                            break;
                        case 53:
                            // 查询绑定列表
                            handleArrayResponse(json, AuthBean.class, result);
                            break;
                        case 44:
                            // 获取地区列表
                            handleArrayResponse(json, AreaBean.class, result);
                            break;

                    }
                    // The code passed on is the one left by the handlers, so a resultCode of 1 can
                    // reach the listener as 0 for an empty result or -500 for a bad one. Ids with
                    // no case keep code 1 with no data.
                    listener.onResult(this, response.getStatusInfo(), result.getCode(),
                            result);

                } else {
                    // 未实现返回情况处理
                    listener.onResult(this, response.getStatusInfo(), resultCode,
                            result);
                }
            }
        }
    }

    /**
     * 处理返回单个JSONObject
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void handleObjectResponse(Object obj, Class cls, ResultData result) {
        // Leaves the code unchanged on success, so it stays at the resultCode already set by
        // onSuccess. A non-object result gives -500, an empty object gives 0, and a toBean failure
        // is logged and also gives -500.
        if (obj instanceof JSONObject) {
            JSONObject resultBean = (JSONObject) obj;
            if (resultBean.length() > 0) {
                try {
                    Object bean = JsonUtils.toBean(resultBean, cls);
                    result.setData(bean);
                } catch (Exception e) {
                    LogUtils.error("HttpClient", "decodeJSONObject", e);
                    result.setCode(-500);
                }
            } else {
                result.setCode(0); // 返回结果为JSONObject对象但无数据
            }
        } else {
            result.setCode(-500);
        }
    }

    /**
     * 处理返回的是Array数据
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void handleArrayResponse(JSONObject response, Class cls, ResultData result) {
        // Reads result from the full reply. An empty array gives 0, and a missing or non-array
        // value gives -500. For a non-empty array, success is set to hasNext == 1 before
        // conversion, so a page of 20 items with hasNext 1 tells the caller another page exists.
        // That flag stays set even if toList then fails and the code becomes -500.
        Object obj = JsonUtils.get(response, "result");
        if (obj instanceof JSONArray) {
            JSONArray arr = (JSONArray) obj;
            if (arr.length() > 0) {
                int hasNext = JsonUtils.getInt(response, "hasNext");
                result.setSuccess(hasNext == 1);
                try {
                    result.setData(JsonUtils.toList(arr, cls));
                } catch (Exception e) {
                    LogUtils.error("HttpClient", "decodeJSONArray", e);
                    result.setCode(-500);
                }
            } else {
                result.setCode(0); // 返回结果为空数组
            }
        } else {
            result.setCode(-500);
        }
    }

    public void putWithDefault(JSONObject json, String key, Object value,
                               Object defaultValue) {
        // Falls back to defaultValue for a null value, and to an empty string when the default is
        // null too. Example: a null email with default "" is written as "", so the key is never
        // dropped.
        JsonUtils.put(json, key, value == null ? (defaultValue == null ? "" : defaultValue) : value);
    }

    /**
     * 构建接口请求数据
     *
     * @param params
     * @param apiAdr
     * @param api
     * @param cache
     */
    public void postRequest(JSONObject params, String apiAdr, ResponseInfo api,
                            boolean cache) {
        // Every JSON request funnels through here. A null body becomes an empty object, and the
        // body is wrapped and signed by buildRequestJson. The envelope is posted as the single
        // form field msg to baseUrl plus apiAdr, and the cache flag is passed through to
        // postFormData. The URL recorded in each ResponseInfo is built separately by its caller
        // from the same address.
        if (params == null) {
            params = new JSONObject();
        }
        LogUtils.print("response:" + api.getStatusMessage());
        JSONObject msgJson = buildRequestJson(params, apiAdr);
        String url = baseUrl + apiAdr;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("msg", msgJson);
        postFormData(map, url, api, cache);
    }

    /**
     * 构建接口请求参数
     *
     * @param context
     * @param apiAdr
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap buildParams(Context context, String apiAdr) {
        // Static helper that builds a flat parameter map from the stored session values, so it
        // needs no AppApi instance; a null address returns null. Unlike buildRequestJson, its sign
        // covers the request path rather than a body. It adds sessionKey only when both uid and
        // the session id are non-empty.
        if (apiAdr == null) {
            return null;
        }
        UserPreferences pre = UserPreferences.getInstance(context);
        String appId = pre.getAppId();
        String uid = pre.getUid();
        String sessionId = pre.getSessionId();

        String sign = null;
        String originalSign = null;
        if (apiAdr.startsWith("http")) {
            apiAdr = apiAdr.replace("http://", "");
            apiAdr = apiAdr.replace("https://", "");

            int idx = apiAdr.indexOf("/");
            if (idx != -1) {
                apiAdr = apiAdr.substring(idx);
            }
        }

        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(appId)) {
            map.put("appid", appId);
            // Same sign scheme as buildRequestJson, with the stored appid (when present), then the
            // fixed string, then the path in place of the body text.
            originalSign = appId + "12345678" + apiAdr;
            sign = encodeString(originalSign);
        } else {
            originalSign = "12345678" + apiAdr;
            sign = encodeString(originalSign);
        }

        map.put("sign", sign);
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);

            if (!TextUtils.isEmpty(sessionId)) {
                map.put("sessionKey", sessionId);
            }
        }

        // 平台类型
        map.put("system", "Android");

        // 用户的常驻地区
        if (pre.getUsuallyDistrict() != null) {
            // Added only when the stored district is non-null, whereas buildRequestJson always
            // puts an area key.
            map.put("area", pre.getUsuallyDistrict());
        }

        // 版本号
        String version = null;
        if (context != null) {
            version = context.getResources().getString(R.string.software_version);
        }

        // Same version fallback as buildRequestJson, so both request styles report the same
        // version string.
        if (version == null) {
            version = "1.0";
        }
        map.put("version", version);
        map.put("x-provider-name", "EXAMPLE_PROVIDER");
        return map;
    }
}
