/*
 * Connects the Cocos JavaScript game to the DYB SDK. Static entry points start ads, login, WeChat
 * authorization checks and role-data uploads, and the SDK callbacks report back by evaluating
 * DYBSDK.eventReceiver(name, data) on the GL thread. One lazily created instance holds the shared
 * state: the Cocos activity, two init flags, a login flag and the role info. The SDK init flag
 * gates login, and the ad-component init flag gates every ad call. init must run first, setRole
 * must precede the role uploads, and login must succeed before those uploads do anything.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.stats.event.EventReporter;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.bean.WxUserInfo;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBAdComponent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class DYBCocos {
	/**
	 * Created by getInstance. Several static methods dereference it directly, so getInstance must
	 * already have run.
	 */
	private static DYBCocos instance;

	DYBCocos() {
	}

	/**
	 * On success, sends nickname, sex and head image URL as one JSON object under
	 * checkWxAuthsuccess. On failure, sends checkWxAuthfail with empty data.
	 */
	public static void checkWxAuth() {
		DYBSDK.checkWxAuth(new GameCheckWxAuthCallBack() {

			@Override
			public void onSuccess(WxUserInfo wxUserInfo) {
				JSONObject object = new JSONObject();
				// Each put has its own try, so a JSON error on one key still lets the others be
				// added.
				try {
					object.put("nickname", wxUserInfo.getNickname());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					object.put("sex", wxUserInfo.getSex());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					object.put("headImgUrl", wxUserInfo.getHeadImgUrl());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String data = object.toString();
				instance.handlerMessageToGame("checkWxAuthsuccess", data);
			}


			@Override
			public void onFailed() {

				instance.handlerMessageToGame("checkWxAuthfail", "");
				System.out.println("————————授权失败—————————————————————");

			}

		});
	}

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static DYBCocos getInstance() {
		if (instance == null) {
			instance = new DYBCocos();
		}
		return instance;
	}

	/**
	 * Does nothing until the ad component has reported init success. The banner callbacks only
	 * log.
	 */
	public static void showBannerAd() {
		if (!instance.mInited) {
			return;
		}
		DYBAdComponent.getInstance().showBannerAd(instance.activity, new DybBannerAdCallback() {

			@Override
			public void onAdShow() {
				System.out.println("banner广告显示");
			}

			@Override
			public void onAdFailed(String s) {
				System.out.println("banner广告获取失败");
			}

			@Override
			public void onAdClosed(int i) {
				System.out.println("banner广告关闭");
			}

			@Override
			public void onAdClicked() {
				System.out.println("banner广告被点击");
			}

		});
	}

	/**
	 * Description from the most recent showVideoAd call. Each call overwrites it.
	 */
	String event_des = "";

	public static void showVideoAd(String _event_des) {
		if (!instance.mInited) {
			return;
		}
		// Event ids are the caller's description plus a stage suffix. For example, "revive" is
		// logged as "revive-" followed by the request suffix, and later with the play suffix when
		// shown.
		String requestEvent = _event_des + "-" + "请求";
		sendEvent("video", requestEvent);
		instance.event_des = _event_des;
		DYBAdComponent.getInstance().showVideoAd(instance.activity, new DybVideoAdCallback() {

			//视频广告播放是否完成
			boolean isComplete = false;

			@Override
			public void onAdShow() {
				// Reads the shared field, so the id uses whatever description the latest
				// showVideoAd call stored.
				String _event_des = getInstance().event_des + "-" + "播放";
				sendEvent("video", _event_des);
				System.out.println("视频广告显示");
			}

			@Override
			public void onAdFailed(String s) {
				System.out.println("视频广告获取失败 " + s);
			}

			@Override
			public void onAdClosed(int i) {
				// The reward is sent only for a video watched to the end.
				if (isComplete) {
					getInstance().handlerMessageToGame("vidoesucces", "");
				}
				System.out.println("视频广告关闭");
			}

			@Override
			public void onAdClicked() {
				System.out.println("视频广告被点击");
			}

			@Override
			public void onAdComplete() {
				System.out.println("视频广告播放完成");
				isComplete = true;
			}
		});


	}

	/**
	 * Gated on the ad init flag like the other ads. Logs request, show and close under the
	 * interstitial classify with fixed ids.
	 */
	public static void showInsertAd() {
		if (!instance.mInited) {
			return;
		}
		String _event_des = "插屏视频-"+"请求";
		sendEvent("interstitial", _event_des);
		DYBAdComponent.getInstance().showInsertAd(instance.activity, new DybInsertAdCallback() {

			@Override
			public void onAdShow() {
				String _event_des = "插屏视频-"+"播放";
				sendEvent("interstitial", _event_des);
				System.out.println("插屏广告显示");
			}

			@Override
			public void onAdFailed(String s) {
				System.out.println("插屏广告获取失败");
			}

			@Override
			public void onAdClosed(int i) {
				System.out.println("插屏广告关闭");
				String _event_des = "插屏视频-"+"关闭";
				sendEvent("interstitial", _event_des);
			}

			@Override
			public void onAdClicked() {
				System.out.println("插屏广告被点击");
			}
		});

	}

	/**
	 * Gated on the SDK init flag, not the ad flag. Success sets isLogined, which unlocks setData,
	 * and forwards the result JSON under loginSuccess.
	 */
	public static void login() {
		if (!getInstance().isInited) {
			getInstance().toast("尚未初始化！");
			return;
		}
		SDKDYB.getInstance().login(getInstance().activity, "", new GameLoginCallBack() {
			//登录失败
			@Override
			public void loginFail() {
				getInstance().toast("账号登录失败");
				getInstance().handlerMessageToGame("loginFail", "");
			}

			//登录成功
			@Override
			public void loginSuccess(LoginResult result) {

				getInstance().isLogined = true;
				getInstance().handlerMessageToGame("loginSuccess", result.toJsonString());


			}
		});
	}

	/**
	 * Reads the activity from instance, so the instance must exist before any ad event is logged.
	 */
	static void sendEvent(String classify, String eventId) {
		EventReporter.onEvent(instance.activity, classify, eventId);
	}

	/**
	 * create, entry and levelup map to submit types 2, 1 and 3. exitGame uses 4.
	 */
	public static void create() {
		getInstance().setData(2);
	}

	public static void entry() {
		getInstance().setData(1);
	}

	public static void levelup() {
		getInstance().setData(3);
	}




	/**
	 * Fetches the activity from SDKWrapper's context on first use and caches it in activity, which
	 * the bridge, ads, login and setData use.
	 */
	public Cocos2dxActivity gaemActivity() {
		if (activity == null) {
			activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
		}
		return activity;
	}

	/**
	 * True only after DYBSDK init succeeds. login is its only reader.
	 */
	private boolean isInited;

	/**
	 * Set by setRole. setData reads its level, id and name, so setRole must run before any upload
	 * after login.
	 */
	RoleInfo roleInfo = null;

	public static void setRole(String level, String id, String name) {
		instance.roleInfo = new RoleInfo(level, id, name);
	}

	/**
	 * Script evaluation is posted to the GL thread, where the Cocos JavaScript engine runs.
	 */
	protected void handlerMessageToGame(final String eventName, final String eventData) {

		System.out.println(eventName + "————————发送事件————————————————" + eventData);
		activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				// escape the data so it stays inside the JS string literal
				String safeData = eventData == null ? null : eventData.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				// A null eventData becomes the text null inside the quotes, because string
				// concatenation renders null that way. For example, O'Neil is passed as O\'Neil.
				Cocos2dxJavascriptJavaBridge.evalString("DYBSDK.eventReceiver('" + eventName + "','" + safeData + "')");
			}
		});
	}


	/**
	 * Set by gaemActivity during init. It is also the target of the GL-thread posts.
	 */
	public Cocos2dxActivity activity;


	/**
	 * True after the ad component init succeeds. It gates all three ad methods.
	 */
	public boolean mInited;

	/**
	 * Set on login success and cleared by the account-switch callback. setData returns early while
	 * it is false.
	 */
	private boolean isLogined;

	/**
	 * The toast labels show the submit types: 1 is enter, 2 is create role, 3 is level up and 4 is
	 * exit. VIP level and balance are always sent as "0", and the server fields are fixed strings.
	 */
	public void setData(final int submitType) {
		if (!isLogined) {
			System.out.println("------------尚未登录！-------------" + submitType);
			return;
		}
		// 实现用户信息上传
		SubmitExtraDataParams params = new SubmitExtraDataParams();
		// 角色等级
		params.setRoleLevel(instance.roleInfo.roleLevel);
		// 角色ID
		params.setRoleId(instance.roleInfo.roleId);
		// 角色名称
		params.setRoleName(instance.roleInfo.roleName);
		// VIP等级
		params.setRoleVIPLevel("0");
		// 角色所拥有的游戏币数
		params.setRoleBalance("0");
		params.setSubmitType(submitType);
		params.setServerName("赚他一个亿");
		params.setServerId("2020");
		params.setSociety("智慧星球");
		// Current Unix time in whole seconds. For example, 12345678 ms becomes "12345".
		params.setrExInfo((System.currentTimeMillis() / 1000) + "");
		try {
			DYBSDK.setData(getInstance().activity, params, new GameSetDataBack() {
				@Override
				public void setDataFail() {
					// Only failures reach the player, as a toast. A submit type outside 1 to 4
					// matches no case and shows nothing.
					switch (submitType) {
						case 1:
							toast("DYBSDK 用户信息上传失败！ ENTER_GAME");
							break;
						case 2:
							toast("DYBSDK 用户信息上传失败！ CREATE_ROLE");
							break;
						case 3:
							toast("DYBSDK 用户信息上传失败！ LEVEL_UP");
							break;
						case 4:
							toast("DYBSDK 用户信息上传失败！ EXIT");
							break;
					}
				}

				@Override
				public void setDataSuccess() {
					switch (submitType) {
						case 1:
							System.out.println("DYBSDK 用户信息上传成功！ ENTER_GAME");
							break;
						case 2:
							System.out.println("DYBSDK 用户信息上传成功！CREATE_ROLE");
							break;
						case 3:
							System.out.println("DYBSDK 用户信息上传成功！ LEVEL_UP");
							break;
						case 4:
							System.out.println("DYBSDK 用户信息上传成功！ EXIT");
							break;
					}
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while making the call are shown as a toast instead of propagating.
			toast(e.toString());
		}
	}

	/**
	 * Caches the Cocos activity first so the ad init and later callbacks have it. The SDK calls
	 * use the activity parameter, while the ad component gets the cached field.
	 */
	public void init(Activity activity, Bundle bundle) {
		gaemActivity();
		// 进行SDK初始化
		DYBSDK.initSDK(activity, new GameInitCallBack() {

			@Override
			public void initFail() {
				isInited = false;
				toast("DYBSDK 初始化失败，请退出重试！");
			}

			@Override
			public void initSuccess() {
				isInited = true;
				System.out.println("sdk初始化成功");
			}
		});
		// 执行生命周期操作
		DYBSDK.onCreate(bundle);

		DYBAdComponent.getInstance().init(this.activity, new DybAdInitCallback() {

			@Override
			public void onSuccess() {
				mInited = true;
				System.out.println("初始化成功");
			}

			@Override
			public void onFail(String s) {
				mInited = false;
				System.out.println("初始化失败");
			}

		});

		// After an account switch, uploads stop until the next loginSuccess, and the game is told
		// through switchListener.
		DYBSDK.switchListener(activity, new SDKSwitchCallBack() {
			@Override
			public void doSwitch() {

				// 切换账号后的处理逻辑
				isLogined = false;
				toast("DYBSDK 退出当前账号!");
				instance.handlerMessageToGame("switchListener", "");
			}
		});
	}

	/**
	 * Toast has to be shown on the UI thread. The activity comes from SDKWrapper rather than the
	 * cached field, and the context from AppActivity.
	 */
	private void toast(final String message) {
		((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(AppActivity.getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void exitGame() {
		// Only uploads the exit type once a role is set. setData still skips it when the user is
		// not logged in.
		if (roleInfo != null) {
			setData(4);
		}

	}
}
