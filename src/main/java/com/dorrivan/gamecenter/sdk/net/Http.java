/*
 * Sends blocking HTTP requests through HttpURLConnection and turns parameter maps into query
 * strings and MD5 signatures. get and postUrlencoded share lastUrl and lastTime. Repeating the
 * same request key within TIME_INTERVAL of the last real attempt returns a local status-401 JSON
 * with the operation_too_often text and never reaches the network. On HTTP 200 both return the
 * body; otherwise they return a JSON object with status and info, and every real attempt resets
 * the throttle key and time. download returns raw bytes or null and is not throttled.
 */
package com.dorrivan.gamecenter.sdk.net;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.DybAdUtils;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {

	/**
	 * Key of the last real request: the URL for get, the URL plus body for postUrlencoded.
	 */
	private static String lastUrl = "";
	/**
	 * Value of DybAdUtils.getTime() after that request; it is compared against TIME_INTERVAL, so
	 * it shares that constant's unit.
	 */
	private static int lastTime = 0;
	/** 时间间隔 秒 **/
	private static final int TIME_INTERVAL = 60;
	/** 请求超时 毫秒 **/
	private static final int TIMEOUT = 10* 1000;

	//GET
	public static String get(String url){
		LogUtil.i("http get= "+ url);
		HttpURLConnection con = null;
		int responseCode = 0;
		boolean flag = false;
		String response_data = "";
		String msg = "";
		try {
			int time_long = Integer.parseInt(DybAdUtils.getTime());

			// Both conditions are needed. With lastTime 1000 and the same URL, now 1059 gives the
			// 401 reply and now 1060 sends the request.
			if ((time_long - lastTime) < TIME_INTERVAL && TextUtils.equals(lastUrl, url)) {// 距上次操作少于60秒
				flag = true;
				JSONObject jsb = new JSONObject();
				jsb.put("status", 401);
				String str = DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("operation_too_often"));
				jsb.put("info", str);
				response_data = jsb.toString();

				// Returning here skips the bookkeeping below, so throttled calls never move
				// lastTime and the window still counts from the last real attempt.
				return response_data;
			}else{
				URL urls = new URL(url);
				con = (HttpURLConnection) urls.openConnection();
				con.setConnectTimeout(TIMEOUT);
				con.setReadTimeout(TIMEOUT);

				// getResponseCode sends the request. Any status other than 200, other 2xx codes
				// included, is reported with the server's reason phrase.
				int code = con.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(con.getInputStream());
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuffer buffer = new StringBuffer();
					String eachLine = "";
					// readLine strips line endings and each line gets "\n" back, so a non-empty
					// body ends with a newline; bytes are decoded with the platform default
					// charset.
					while((eachLine = reader.readLine()) != null){
						buffer.append(eachLine).append("\n");
					}
					response_data = buffer.toString();
					LogUtil.i("http get response= "+response_data);
					flag = true;
				}else{
					responseCode = code;
					msg = con.getResponseMessage();
				}
			}
		} catch (Exception e){
			// responseCode is still 0 here, so an exception is reported as status 0 with the
			// exception message.
			flag = false;
			e.printStackTrace();
			msg = e.getMessage();
		} finally{
			if(con != null){
				con.disconnect();
			}
		}

		if (flag) {
			lastUrl = url;
			lastTime = Integer.parseInt(DybAdUtils.getTime());
		} else {
			JSONObject jsb = new JSONObject();
			try {
				jsb.put("status", responseCode);
				jsb.put("info", msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Failures also record the key and time, so retrying the same URL within the interval
			// gets the throttle reply.
			lastUrl = url;
			lastTime = Integer.parseInt(DybAdUtils.getTime());
			response_data = jsb.toString();
		}
		return response_data;
	}

	/**
	 * Returns the whole body, held in memory, on HTTP 200, and null for any other status or any
	 * exception.
	 */
	public static byte[] download(String url){
		URL urls = null;
		HttpURLConnection con = null;
		byte[] bytes = null;
		try {
			urls = new URL(url);
			con = (HttpURLConnection) urls.openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);

			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = new BufferedInputStream(con.getInputStream());
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				in.close();
				bytes = outStream.toByteArray();

				LogUtil.i("http download file success! url="+url);
				return bytes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(con != null){
				con.disconnect();
			}
		}
		return null;
	}

	/**
	 * post 表单提交
	 * x-www-form-urlencoded
	 */
	public static String postUrlencoded(String urlPath, String param){
		LogUtil.i("http post,url= " +urlPath);
		LogUtil.i("body= " +param);
		HttpURLConnection con = null;

		int responseCode = 0;
		boolean flag = false;
		String response_data = "";
		String message = "";
		try {
			int time_long = Integer.parseInt(DybAdUtils.getTime());
			// The key includes the body, so the same endpoint with a different body is sent at
			// once.
			if ((time_long - lastTime) < TIME_INTERVAL && TextUtils.equals(lastUrl, urlPath + param)) {// 距上次操作少于60秒
				flag = true;
				JSONObject jsb = new JSONObject();
				jsb.put("status", 401);
				String str = DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("operation_too_often"));
				jsb.put("info", str);

				response_data = jsb.toString();
				return response_data;
			}else{

				URL url = new URL(urlPath);
				con = (HttpURLConnection) url.openConnection();

				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Chunk length 0 selects the default chunk size, so the body streams without a
				// Content-Length header.
				con.setChunkedStreamingMode(0);
				con.setConnectTimeout(TIMEOUT);
				con.setReadTimeout(TIMEOUT);

				OutputStream out = con.getOutputStream();
				// param is written as given in UTF-8 and must already be form-encoded.
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
				bw.write(param);
				bw.flush();
				bw.close();
				out.close();

				int code = con.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(con.getInputStream());
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuffer buffer = new StringBuffer();
					String eachLine = "";
					while((eachLine = reader.readLine()) != null){
						buffer.append(eachLine).append("\n");
					}
					response_data = buffer.toString();
					LogUtil.i("http post response = "+response_data);
					flag = true;
				}else{
					responseCode = code;
					message = con.getResponseMessage();
				}
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
			message = e.getMessage();
		} finally{
			if(con != null){
				con.disconnect();
			}
		}

		if (flag) {
			lastUrl = urlPath + param;
			lastTime = Integer.parseInt(DybAdUtils.getTime());
		}else{
			JSONObject jsb = new JSONObject();
			try {
				jsb.put("status", responseCode);
				jsb.put("info", message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lastUrl = urlPath + param;
			lastTime = Integer.parseInt(DybAdUtils.getTime());

			response_data = jsb.toString();
		}
		return response_data;
	}

	/**
	 * 构造url带参的字符串
	 */
	public static String buildUrlOrParams(String url, Map<String,Object> params){
		String msg="";
		// Returns "" when url or params is null or params is empty; pairs follow the map's
		// iteration order, and a null value becomes the text "null".
		if(url!=null && params!= null && params.size()!=0){
			StringBuilder ss= new StringBuilder();
			Set<String> keys = params.keySet();
			for(String key : keys){
				String value= DataUtil.StringFilter(String.valueOf(params.get(key)));
				// Only for a non-empty url, an empty value text is replaced by the encoded,
				// filtered empty string; other values go in filtered but not URL-encoded.
				if(!TextUtils.isEmpty(url)){
					String v= String.valueOf(params.get(key));
					if(TextUtils.isEmpty(v)){
						try {
							value= URLEncoder.encode(DataUtil.StringFilter(""), "utf-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				ss.append(key).append("=").append(value)
						.append("&");
			}
			// Drops the trailing '&', so pairs a=1 and b=2 give "a=1&b=2" if the filter leaves
			// them unchanged.
			msg= ss.substring(0, ss.length()-1);
			if(url.length()!=0){
				// "x.php" and "x.php?" both become "x.php?a=1&b=2"; an empty url yields the bare
				// query.
				msg= (url.endsWith("?")? url : url + "?") + msg;
			}
		}
		return msg;
	}

	/**
	 * 对参数中的值拼起来再追加appKey后的MD5加密串
	 */
	public static String signParams(Map<String,Object> map){
		return sign(map, DybCommonInfo.getCommonInfo().getAppKey());
	}

	/**
	 * 对参数中的值拼起来再追加appKey后的MD5加密串
	 */
	public static String signParams(Map<String,Object> map, String appKey){
		return sign(map,appKey);
	}

	/**
	 * Concatenates only the filtered values, with no keys or separators, in the map's iteration
	 * order, appends appKey and hashes with DybAdUtils.encodeByMD5. The same entries in another
	 * order give another signature, and an empty map signs appKey alone.
	 */
	private static String sign(Map<String,Object> map, String appKey){
		StringBuilder sb= new StringBuilder();
		Set<String> keySet = map.keySet();
		for(String key: keySet){
			String value= DataUtil.StringFilter(String.valueOf(map.get(key)));
			sb.append(value);
		}

		String keySort= sb.toString() + appKey;
		return DybAdUtils.encodeByMD5(keySort);
	}
}
