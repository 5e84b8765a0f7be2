/*
 * Plain holder for WeChat user fields, with getters and setters and no checks.
 */
package com.dorrivan.gamecenter.sdk.envelopes.wx;

/**
 * 微信用户信息（sdk.oauth.php / sdk.oauth_check.php 的 data）
 */
public class DybWxUserInfo {
    private String nickname;
    private int sex;
    /**
     * This keeps only the image URL; nothing here loads the image.
     */
    private String headImgUrl;
    private String city;
    private String country;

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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
