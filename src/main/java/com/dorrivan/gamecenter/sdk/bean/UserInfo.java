/*
 * Serializable record of one logged-in user, with an id, name, token, type, password, binding
 * state and login time in seconds. Only the login time is filled in automatically; everything else
 * comes through the setters.
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * These values match the user_type codes: 1 is a normal user and 2 is a guest.
     */
    public static int TYPE_NORMAL = 0x01;
    public static int TYPE_GUEST = 0x02;


    private long id;//用户Id
    private String name;//用户名
    private String tokens;
    private int user_type;//1:普通用户  2:游客
    private String pwd;//密码
    private int isBinding;//是否绑定 0：未绑定  1：已绑定
    private long loginTime;//登录时间（秒）

    /**
     * Records when the object was built, in whole seconds. Deserialization restores loginTime from
     * the stream instead of running this constructor.
     */
    public UserInfo() {
        loginTime = System.currentTimeMillis()/1000;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserType() {
        return user_type;
    }

    public void setUserType(int userType) {
        this.user_type = userType;
    }

    public void setTokens(String token) {
        this.tokens = token;
    }

    public String getTokens() {
        return tokens;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
