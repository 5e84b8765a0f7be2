/*
 * Wraps the game-center server's account, verification, payment, configuration and announcement
 * endpoints in static methods, each reporting back through a UserActionListener. Most methods fill
 * a parameter map from DybCommonInfo (app id, time, device id, channel) and the caller's
 * arguments, add a "sign" computed by Http.signParams over the entries present at that moment, and
 * encode the map with Http.buildUrlOrParams. The map then goes either as the query of a GET URL or
 * as an urlencoded POST body sent to an endpoint from HttpConstant. The request runs on an
 * AsyncTask. Every JSON reply is judged by its "status" field against HttpConstant.RESP_SUCCESS.
 * Account flows store their results through UserAccountUtil, and phone flows run in two calls: one
 * obtains "verify_tokens", a second sends those tokens with the user's code.
 */
package com.dorrivan.gamecenter.sdk.action;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybConfigBean;
import com.dorrivan.gamecenter.sdk.bean.DybInitBean;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;
import com.dorrivan.gamecenter.sdk.register_limit.RegisterAndLoginLimit;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Holds no fields or instance state; every method is static, and outcomes reach the caller only
 * through the listener or, for the URL builders, the return value.
 */
public class UserAction {

    // 初始化sdk
    public static void initSdk(final UserActionListener listener) {
        // A TreeMap iterates its keys in sorted order, so the encoded parameters come out
        // alphabetically; the LinkedHashMap used by most other methods keeps insertion order
        // instead.
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        // The signature covers only the four entries already in the map, so any field that must be
        // signed has to be put before this line.
        m.put("sign", Http.signParams(m));
        // With an empty base the result is just the encoded parameter string, which is sent below
        // as the POST body to HttpConstant.INIT.
        final String params = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the endpoint and params[1] the encoded body, in the same order as
                // the arguments given to execute.
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // A null or non-JSON reply makes this constructor throw, so a network failure
                    // ends in the catch block and reaches the listener as onFailed.
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // 以下开关均由服务器下发
                        boolean openVerifyCode = json.optInt("open_verify_code", 0) == 1 ? true : false;
                        boolean openFloatWindow = json.optInt("w", 0) == 1 ? true : false;
                        boolean debugMode = json.optInt("d", 0) == 1 ? true : false;
                        boolean authFlag = json.optInt("a", 0) == 1 ? true : false;

                        // The four flags are handed over in one DybInitBean; this method keeps
                        // none of them itself.
                        DybInitBean dybInitBean = new DybInitBean(openVerifyCode, openFloatWindow, debugMode, authFlag);
                        listener.onSuccess(dybInitBean);
                    } else {
                        // ParseUtil.responseError turns the server's "info" into a message. When
                        // it returns null, the generic dyb_web_exception_error resource is
                        // reported instead, and a missing "info" throws into the catch.
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions such as a NullPointerException may carry no message, so "error"
                    // is substituted and the listener is never given a null reason.
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.INIT, params);
    }

    // 游客登录
    public static void onGuestRegisterServer(final UserActionListener listener) {
        // RegisterAndLoginLimit is asked before anything is built; when it refuses, the caller
        // gets the dyb_request_too_often text and no request is sent.
        if(!RegisterAndLoginLimit.getInstance().canContinue(DybSdkMatrix.getActivity())) {
            listener.onFailed(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_request_too_often")));
            return;
        }

        // Insertion order is kept, so the query string lists app_id, time, device_id, channel,
        // sub_channel and then sign.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        m.put("sign", Http.signParams(m));
        // Here the base is the GUEST_REGISTER endpoint, so the result is a complete GET URL with
        // the signed parameters in its query.
        final String guestRgister = Http.buildUrlOrParams(HttpConstant.GUEST_REGISTER, m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // The whole URL arrives as the single execute argument; there is no separate body
                // for GET requests.
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The limiter's stored operation time is updated only after a successful
                        // guest registration; failures and exceptions leave it unchanged.
                        RegisterAndLoginLimit.getInstance().saveCurrentOperationTime(DybSdkMatrix.getActivity(), 0);

                        // No password is set on the guest's UserInfo here, unlike the
                        // password-based flows below; the account is stored with whatever the
                        // response parsing produced.
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        // addAccount stores the new guest account; it does not call
                        // setLoginAccount, which the login and bind flows use.
                        UserAccountUtil.addAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(guestRgister);
    }

    // 账号登录
    public static void onLoginServer(final String name, final String pwd, final UserActionListener listener) {
        // Username and password travel in the POST body with the device and channel fields, all
        // covered by the signature.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", name);
        m.put("pwd", pwd);
        m.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        m.put("sign", Http.signParams(m));
        final String login = Http.buildUrlOrParams("", m);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        // The password stored on the account comes from the caller's argument, not
                        // from the response, so later requests that read it back use what the user
                        // typed.
                        info.setPwd(pwd);
                        // setLoginAccount makes this the account that getLoginAccount returns,
                        // which userCenterUrl later relies on for its uname and pwd.
                        UserAccountUtil.setLoginAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.LOGIN, login);
    }

    // 手机注册获取验证码
    public static void onVerifyServer(final String phone, final UserActionListener listener) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        // This request names the phone field "mobile", while the find-password code request names
        // it "uname".
        m.put("mobile", phone);
        m.put("sign", Http.signParams(m));
        // A GET URL on PHONE_VERIFY_CODE carrying the signed parameters.
        final String verify = Http.buildUrlOrParams(HttpConstant.PHONE_VERIFY_CODE, m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The returned verify_tokens string is what the caller passes as the
                        // tokens argument to the phone onRegisterServer, together with the code
                        // the user received. A reply without it throws into the catch.
                        String verifyTokens = json.getString("verify_tokens");
                        listener.onSuccess(verifyTokens);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(verify);
    }

    // 手机验证码注册
    public static void onRegisterServer(final String phone, final String pwd, final String tokens, final String verifyCode, final UserActionListener listener) {
        // Second step of phone registration: the tokens from onVerifyServer and the user's code
        // are sent together with the new password.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        // The phone number doubles as the account name.
        m.put("uname", phone);
        m.put("pwd", pwd);
        m.put("verify_tokens", tokens);
        m.put("verify_code", verifyCode);
        m.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        m.put("sign", Http.signParams(m));
        final String register = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        // As in login, the password comes from the argument. This flow then adds
                        // the account with addAccount rather than making it the login account.
                        info.setPwd(pwd);
                        UserAccountUtil.addAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.PHONE_REGISTER, register);
    }

    // 找回密码获取验证码
    public static void onFindPwdVerifyServer(final String phone, final UserActionListener listener) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        // The phone number is sent under "uname", which differs from the "mobile" key used by
        // onVerifyServer.
        m.put("uname", phone);
        m.put("sign", Http.signParams(m));
        // GET request on FIND_PWD_VERIFY_CODE; its verify_tokens reply feeds
        // onFindPwdRegisterServer.
        final String findPwdVerfiy = Http.buildUrlOrParams(HttpConstant.FIND_PWD_VERIFY_CODE, m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        String verifyTokens = json.getString("verify_tokens");
                        listener.onSuccess(verifyTokens);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(findPwdVerfiy);
    }

    // 找回密码
    public static void onFindPwdRegisterServer(final String pwd, final String tokens, final String verifyCode, final UserActionListener listener) {
        // Neither the phone nor the user name is sent; the account is identified only through the
        // tokens obtained earlier and the code.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("pwd", pwd);
        m.put("verify_tokens", tokens);
        m.put("verify_code", verifyCode);
        m.put("sign", Http.signParams(m));
        final String register = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The reset result is only returned to the caller with the new password
                        // attached; nothing is written through UserAccountUtil here.
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        info.setPwd(pwd);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.FIND_PWD_CONFIRM, register);
    }

    // 游客绑定获取验证码
    public static void onBindVerifyServer(String name, String pwd, final String phone, final UserActionListener listener) {
        // TextUtils.isEmpty treats both null and "" as empty, so without a stored password the
        // caller gets a fixed Chinese message asking the user to log in before binding a phone,
        // and no request is made.
        if(TextUtils.isEmpty(pwd)) {
            listener.onFailed("请先登陆再绑定手机");
            return;
        }
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", name);
        m.put("pwd", pwd);
        // The phone goes under "bind_name" here, while the ordinary-account variant sends it as
        // "bind_mobile".
        m.put("bind_name", phone);
        m.put("sign", Http.signParams(m));
        // Although built with an empty base like a POST body, it is posted to
        // GUEST_BIND_PHONE_VERIFY_CODE, and the reply yields verify_tokens for onBindLoginServer.
        final String findPwdVerfiy = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        String verifyTokens = json.getString("verify_tokens");
                        listener.onSuccess(verifyTokens);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.GUEST_BIND_PHONE_VERIFY_CODE, findPwdVerfiy);
    }

    // 游客绑定
    public static void onBindLoginServer(final String pwd, final String tokens, final String verifyCode, final UserActionListener listener) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        // Unlike onNormalBindLoginServer, this confirmation sends the password to the server as
        // well as keeping it locally.
        m.put("pwd", pwd);
        m.put("verify_tokens", tokens);
        m.put("verify_code", verifyCode);
        m.put("sign", Http.signParams(m));
        final String register = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        info.setPwd(pwd);
                        // After binding, the returned account becomes the current login account,
                        // so userCenterUrl then uses the bound identity.
                        UserAccountUtil.setLoginAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.GUEST_BIND_CONFIRM, register);
    }

    // 账号注册
    public static void onRegisterServer(Context context, final String name, final String pwd, final String pwdConfirm, final UserActionListener listener) {
        // The throttle check uses DybSdkMatrix's activity, while the validation messages below are
        // resolved through the context argument.
        if (!RegisterAndLoginLimit.getInstance().canContinue(DybSdkMatrix.getActivity())) {
            listener.onFailed(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_request_too_often")));
            return;
        }
        // The checks run in a fixed order and each returns early, so only the first failed rule is
        // reported. For example, a valid name with "abc123" and "abc124" as passwords passes this
        // and the format check only if SdkUtil.isPassWord accepts both, and then fails the
        // equality test.
        if (!SdkUtil.isAccount(name)) {
            listener.onFailed(context.getString(ResourceUtil.getString("dyb_web_account_error")));
            return;
        }
        // Both fields must pass the format rule before they are compared; a badly formed
        // confirmation is reported as a format error, not as a mismatch.
        if (!SdkUtil.isPassWord(pwd) || !SdkUtil.isPassWord(pwdConfirm)) {
            listener.onFailed(context.getString(ResourceUtil.getString("dyb_web_passform_error")));
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            listener.onFailed(context.getString(ResourceUtil.getString("dyb_web_passform_not_same")));
            return;
        }
        // Placed after the equality test, so only a matching pair with a leading '0' reaches this
        // rejection; "0abc12" with "0abc12" fails here.
        if (pwd.startsWith("0")) {
            listener.onFailed(context.getString(ResourceUtil.getString("dyb_do_not_start_with_zero")));
            return;
        }

        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", name);
        m.put("pwd", pwd);
        m.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        m.put("sign", Http.signParams(m));
        final String register = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // As with guest registration, the limiter is updated only when the server
                        // confirms the registration.
                        RegisterAndLoginLimit.getInstance().saveCurrentOperationTime(DybSdkMatrix.getActivity(), 0);

                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        // Both name and password are copied from the arguments onto the parsed
                        // UserInfo before the account is stored.
                        info.setName(name);
                        info.setPwd(pwd);
                        UserAccountUtil.addAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.NAME_REGISTER, register);
    }

    // 普通账号绑定获取验证码
    public static void onNormalBindVerifyServer(String name, String pwd, final String phone, final UserActionListener listener) {
        // Same early rejection as onBindVerifyServer: an empty or null password means the user is
        // not logged in, so nothing is sent.
        if(TextUtils.isEmpty(pwd)) {
            listener.onFailed("请先登陆再绑定手机");
            return;
        }
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", name);
        m.put("pwd", pwd);
        // The phone goes under "bind_mobile" and the request is posted to NAME_BIND_VERIFY_CODE.
        m.put("bind_mobile", phone);
        m.put("sign", Http.signParams(m));
        final String findPwdVerfiy = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        String verifyTokens = json.getString("verify_tokens");
                        listener.onSuccess(verifyTokens);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.NAME_BIND_VERIFY_CODE, findPwdVerfiy);
    }

    // 普通账号绑定
    public static void onNormalBindLoginServer(final String pwd, final String tokens, final String verifyCode, final UserActionListener listener) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        // Only app_id, time, tokens and code are signed and sent; the pwd argument never reaches
        // the server in this call.
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("verify_tokens", tokens);
        m.put("verify_code", verifyCode);
        m.put("sign", Http.signParams(m));
        final String register = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        UserInfo info = ParseUtil.parseUserInfoJson(result);
                        // The password argument is still attached locally before the account
                        // becomes the login account, so the stored credentials keep the caller's
                        // value.
                        info.setPwd(pwd);
                        UserAccountUtil.setLoginAccount(info);
                        listener.onSuccess(info);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.NAME_BIND_CONFIRM, register);
    }

    // ----------------------------其他几个功能接口---------------------------
    /**
     * 查询订单结果
     */
    public static void onQueryPayResult(final String orderId, final UserActionListener listener) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        // order_id is placed between app_id and time; the LinkedHashMap keeps that order in the
        // encoded body.
        m.put("order_id", orderId);
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("sign", Http.signParams(m));
        final String params = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // Success carries no payload, so the listener receives null; any other
                        // status is reported as a failure.
                        listener.onSuccess(null);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.QUERY_PAY_RESULT, params);
    }

    /**
     * 请求ip
     */
    public static void onQueryIpAddr(final UserActionListener listener) {
        // No parameters and no signature are built; the bare QUERY_IP endpoint is fetched with
        // GET.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The server-reported address is returned as a string from the "ip" field.
                        listener.onSuccess(json.getString("ip"));
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.QUERY_IP);
    }

    /**
     * 查询是否认证账户
     */
    public static void onCheckAuthentication(String userName, String pwd, final UserActionListener listener) {
        // A sorted TreeMap is used, so the body lists app_id, pwd, sign, time and uname
        // alphabetically.
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", userName);
        m.put("pwd", pwd);
        m.put("sign", Http.signParams(m));
        final String url = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The "is_authentication" value is handed over as a boxed Integer; how its
                        // values are read is left to the listener.
                        listener.onSuccess(json.getInt("is_authentication"));
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.CHECK_AUTH, url);
    }

    /**
     * Fetches the server's clock with an unsigned GET and reports it as a yyyy-MM-dd string.
     */
    public static void onGetServerTime(final UserActionListener listener) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The reply's time is in seconds and Date expects milliseconds, hence the
                        // factor of 1000; 1500 becomes 1,500,000 ms.
                        long time = json.getLong("time");
                        // Locale.CHINA sets only locale symbols; the date is formatted in the
                        // device's default time zone, so near midnight the day can differ from the
                        // server's.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        listener.onSuccess(format.format(new Date(time * 1000)));
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.SERVER_TIME);
    }

    //检测支持的支付方式
    public static void checkPayWay(final UserActionListener listener) {
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        m.put("sign", Http.signParams(m));
        // A complete GET URL on CHECK_PAY_WAY, signed over app_id, channel, sub_channel and time.
        final String url = Http.buildUrlOrParams(HttpConstant.CHECK_PAY_WAY, m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The raw response text is passed on rather than the parsed object, so the
                        // listener has to parse the supported payment ways itself.
                        listener.onSuccess(result);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(url);
    }


    /**
     * 支付下单
     */
    public static void payOrder(DybPayInfo payInfo, final UserActionListener listener) {
        // Payment fields come from the DybPayInfo argument, including its own device_id and
        // channel values rather than those in DybCommonInfo.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("uname", payInfo.getName());
        m.put("pay_way", payInfo.getPayWay());
        m.put("waresid", payInfo.getProductId());
        m.put("order_rmb", payInfo.getMoney());
        m.put("game_order_id", payInfo.getOrderId());
        m.put("game_create_time", payInfo.getOrderCreateTime());
        m.put("game_notify", payInfo.getGameNotify());
        m.put("game_callback_info", payInfo.getCallbackInfo());
        m.put("server_id", payInfo.getServerId());
        m.put("device_id", payInfo.getDeviceId());
        m.put("channel", payInfo.getChannel());
        m.put("sub_channel", payInfo.getSubChannel());
        // The signature covers every field up to sub_channel; the version and track_data entries
        // are added afterwards, so they are sent but are not part of the signature input.
        m.put("sign", Http.signParams(m));
        m.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));
        // track_data comes from SubmitAction.getAdTrackData for this payment and is encoded with
        // the rest of the body.
        m.put("track_data", SubmitAction.getAdTrackData(payInfo));
        final String params = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The whole parsed reply is handed over, so the listener reads the order
                        // fields it needs from the JSONObject.
                        listener.onSuccess(json);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.PAY_ORDER, params);
    }

    /**
     * 用户认证接口，返回链接
     */
    public static String authUser(String userName, String pwd) {
        // Performs no network request; it only returns a signed USER_AUTH URL for the caller to
        // open.
        final String appID = DybCommonInfo.getCommonInfo().getAppId();
        final String time = DybCommonInfo.getCommonInfo().getTime();
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", appID);
        m.put("time", time);
        m.put("uname", userName);
        m.put("pwd", pwd);
        String sign = Http.signParams(m);
        m.put("sign", sign);
        // Here the base is USER_AUTH, so the return value is a full URL whose query carries the
        // signed credentials.
        return Http.buildUrlOrParams(HttpConstant.USER_AUTH, m);
    }

    public static void checkConfig(final UserActionListener listener) {
        // Only app_id, time and channel are sent; sub_channel is not part of this request.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        m.put("time", DybCommonInfo.getCommonInfo().getTime());
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sign", Http.signParams(m));
        final String url = Http.buildUrlOrParams(HttpConstant.CHECK_CONFIG, m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.get(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == HttpConstant.RESP_SUCCESS) {
                        // The three ad fields must all be present in "data"; getString throws on
                        // any missing one, and the caller then receives onFailed with the
                        // exception message.
                        JSONObject jo = json.getJSONObject("data");
                        DybConfigBean config = new DybConfigBean();
                        config.setBbs(jo.getString("ad_bbs"));
                        config.setImg(jo.getString("ad_img"));
                        config.setLink(jo.getString("ad_link"));
                        listener.onSuccess(config);
                    } else {
                        String info = ParseUtil.responseError(json.getString("info"));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(url);
    }

    /**
     * Downloads raw bytes with no signing and no JSON step; the outcome depends only on whether
     * data came back.
     */
    public static void downloadFile(String urlPath, final UserActionListener listener) {
        new AsyncTask<String, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(String... params) {
                // Http.download returning null is treated as failure in onPostExecute.
                return Http.download(params[0]);
            }

            @Override
            protected void onPostExecute(byte[] datas) {
                if (datas != null) {
                    listener.onSuccess(datas);
                } else {
                    // Every failure is reported with the same fixed text, so the listener cannot
                    // tell the kinds of download error apart.
                    listener.onFailed("downloadFile error");
                }
            }
        }.execute(urlPath);
    }

    /**
     * 游戏提交数据.
     */
    public static void submitData(SubmitDataBean bean, final UserActionListener listener) {
        // The listener is given only to submitDyb; the submitAd call that follows takes no
        // callback, so the caller hears about the first submission alone.
        SubmitAction.submitDyb(bean, listener);
        SubmitAction.submitAd(bean);
    }

    /**
     * Returns a signed USER_CENTER URL synchronously, built from the current login account.
     */
    public static String userCenterUrl() {
        final String appID = DybCommonInfo.getCommonInfo().getAppId();
        final String time = DybCommonInfo.getCommonInfo().getTime();
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", appID);
        m.put("time", time);
        // A login account must have been set, for example by onLoginServer or one of the bind
        // calls; if getLoginAccount returns null, the next line throws to the caller.
        UserInfo info = UserAccountUtil.getLoginAccount();
        m.put("uname", info.getName());
        m.put("pwd", info.getPwd());
        // Unlike payOrder, version is put into the map before signing, so it is covered by the
        // signature.
        m.put("version", DybSdkMatrix.getActivity().getResources()
                .getString(ResourceUtil.getString("dyb_sdk_version")));
        String sign = Http.signParams(m);
        m.put("sign", sign);
        return Http.buildUrlOrParams(HttpConstant.USER_CENTER, m);
    }

    public static void announcementUrl(final UserActionListener listener) {
        final String appID = DybCommonInfo.getCommonInfo().getAppId();
        final String time = DybCommonInfo.getCommonInfo().getTime();
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("app_id", appID);
        m.put("time", time);
        m.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        m.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        // The SDK version string is read from the app's resources through DybSdkMatrix's activity,
        // which must therefore be available.
        m.put("version", DybSdkMatrix.getActivity().getResources()
                .getString(ResourceUtil.getString("dyb_sdk_version")));
        String sign = Http.signParams(m);
        m.put("sign", sign);
        final String params = Http.buildUrlOrParams("", m);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // Success needs both a successful status and announce_status equal to 1. A
                    // successful status with any other announce_status goes to the failure branch
                    // and is reported through "info".
                    if (status == HttpConstant.RESP_SUCCESS && json.getInt("announce_status") == 1) {
                        listener.onSuccess(json.getString("url"));
                    } else {
                        // Here "info" is passed on as it is, without ParseUtil.responseError, and
                        // a reply without "info" throws into the catch.
                        String info = json.getString("info");
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.ANNOUNCEMENT, params);
    }

}
