/*
 * Holds the WeChat profile that SDKHelper.checkWxAuthSuccess hands, as the same object, to
 * GameCheckWxAuthCallBack.onSuccess.
 */
package com.dorrivan.integrate.bean;

/**
 * The WeChat user handed to the game after checkWxAuth.
 */
public class WxUserInfo {
    private String city;
    private String country;
    private String headImgUrl;
    private String nickname;
    /**
     * As a primitive this reads 0, not null, until setSex runs.
     */
    private int sex;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
