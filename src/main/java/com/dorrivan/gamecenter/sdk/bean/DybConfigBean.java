/*
 * Plain holder for three strings of the login config, with getters and setters that neither check
 * nor convert the values.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 登录配置（config_infos.php 的 ad_bbs、ad_img、ad_link）
 */
public class DybConfigBean {
    private String bbs;
    private String img;
    private String link;

    public String getBbs() {
        return bbs;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
