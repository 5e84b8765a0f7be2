/*
 * Holds the SDK's request endpoints and response status codes. Most endpoints join a base host
 * chosen by getDybUrl with a fixed path. They are static finals set by a method call, so they are
 * computed once at class initialisation. DybCommonInfo must already hold its debug flag and test
 * URL by then, since later changes never reach these strings.
 */
package com.dorrivan.gamecenter.sdk.net;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;

public class HttpConstant {
	//服务器域名
	private static String getDybUrl(){
		String global="https://sdk1.gamesdk.example";
		if(DybCommonInfo.getCommonInfo().isDebugFloatWindow()){
			global="http://172.23.0.131";
		}
		String url= DybCommonInfo.getCommonInfo().getTestUrl();
		if(!TextUtils.isEmpty(url)){
			global=url;
		}
		return global;
	}

	/**
	 * Codes for the ad feedback API, where 0 means success, the reverse of RESP_SUCCESS below.
	 */
	public final static int AD_RESP_SUCCESS= 0;
	public final static int AD_RESP_FAILED= 1;
	/**
	 * Fixed address not built from getDybUrl, so debug and test settings never change it.
	 */
	public final static String DYB_AD_API="https://api.ad.gamesdk.example/game_feedback_v3.php";

	/**
	 * General response codes: 1 is success, 0 is failure.
	 */
	public final static int RESP_FAILED= 0;
	public final static int RESP_SUCCESS= 1;

	//初始化
	public final static String INIT= getDybUrl() + "/sdk.init.php";
	//游戏账号
	public final static String GUEST_REGISTER= getDybUrl() + "/register.php";

	public final static String LOGIN= getDybUrl() + "/login.php";

	//手机注册
	public final static String PHONE_VERIFY_CODE= getDybUrl() + "/register_mobile.php";
	//游戏找回密码
	public final static String FIND_PWD_CONFIRM= getDybUrl() + "/find_pwd_confirm.php";
	//确认注册
	public final static String PHONE_REGISTER= getDybUrl() + "/register_verify.php";

	//手机找回密码
	public final static String FIND_PWD_VERIFY_CODE= getDybUrl() + "/find_pwd.php";

	//游戏账号绑定手机
	public final static String GUEST_BIND_PHONE_VERIFY_CODE= getDybUrl() + "/bind.php";
	public final static String GUEST_BIND_CONFIRM= getDybUrl() + "/bind_confirm.php";

	//正常账号绑定手机
	public final static String NAME_REGISTER= getDybUrl() + "/register_name.php";
	public final static String NAME_BIND_VERIFY_CODE= getDybUrl() + "/bind_name.php";
	public final static String NAME_BIND_CONFIRM= getDybUrl() + "/bind_name_confirm.php";

	//查询支付结果
	public final static String QUERY_PAY_RESULT= getDybUrl() + "/sdk.query_pay.php";
	public final static String QUERY_IP= getDybUrl() + "/sdk.ip.php";
	public final static String CHECK_AUTH= getDybUrl() + "/sdk.check_authentication.php";
	public final static String SERVER_TIME= getDybUrl() + "/server_time.php";
	public final static String CHECK_PAY_WAY= getDybUrl() + "/sdk.check_payway.php";
	public final static String PAY_ORDER= getDybUrl() + "/sdk.order.php";
	//实名提交认证
	public final static String USER_AUTH= getDybUrl() + "/sdk.authentication.php";
	//检查登录配置
	public final static String CHECK_CONFIG= getDybUrl() + "/config_infos.php";
	//提交游戏数据
	public final static String SUBMIT_DATA= getDybUrl() + "/sdk.submit_data.php";
	//用户中心
	public final static String USER_CENTER= getDybUrl() + "/wap/sdk.user_center.php";
	/**公告**/
	public final static String ANNOUNCEMENT = getDybUrl()+ "/wap/sdk.announcement.php";


	/**检查红包是否可打开**/
	public final static String ENVELOPES_CHECK= getDybUrl() + "/sdk.red_packet_check.php";
	/**获取红包配置**/
	public final static String ENVELOPES_CONFIG= getDybUrl() + "/sdk.red_packet.php";
	/**打开红包**/
	public final static String ENVELOPES_RECEIVE= getDybUrl() + "/sdk.red_packet_receive.php";
	/**红包提现**/
	public final static String ENVELOPES_CASH_OUT= getDybUrl() + "/sdk.red_packet_cash_out.php";
	/**获取微信授权码**/
	public final static String ENVELOPES_WX_OAUTH= getDybUrl() + "/sdk.oauth.php";
	/**用户完成微信授权后，检查用户授权信息**/
	public final static String ENVELOPES_CHECK_WX_OAUTH= getDybUrl() + "/sdk.oauth_check.php";


}
