/*
 * Holds a user's profile: nickname, headimg, signature and weixin strings, int coin, grade, vip
 * and sex, and a uid string, each with a getter and setter.
 */
package com.torravio.model.bean;

public class UserInfoBean {

    private String nickname;

    private String headimg;

    private String signature;

    private String weixin;

    /**
     * These ints read 0 until set, so an unset value looks the same as a real 0.
     */
    private int coin;

    private int grade;

    private int vip;

    private int sex;

    /**
     * Unlike the other fields, uid is package-private, so classes in this package can change it
     * without setUid.
     */
    String uid;

    public String getUid() { return uid;}

    public void setUid(String uid) { this.uid = uid;}

    public int getCoin() { return coin;}

    public int getGrade() { return grade;}

    public String getHeadimg() { return headimg;}

    public String getNickname() { return nickname;}

    public int getSex() { return sex;}

    public String getSignature() { return signature;}

    public int getVip() { return vip;}

    public String getWeixin() { return weixin;}

    public void setCoin(int coin) { this.coin = coin;}

    public void setGrade(int grade) { this.grade = grade;}

    public void setHeadimg(String headimg) { this.headimg = headimg;}

    public void setNickname(String nickname) { this.nickname = nickname;}

    public void setSex(int sex) { this.sex = sex;}

    public void setSignature(String signature) { this.signature = signature;}

    public void setVip(int vip) { this.vip = vip;}

    public void setWeixin(String weixin) { this.weixin = weixin;}
}
