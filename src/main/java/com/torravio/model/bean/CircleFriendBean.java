/*
 * Plain data holder for one followed friend, set field by field and read back through getters. It
 * has no logic and, unlike the circle beans, is not Serializable.
 */
package com.torravio.model.bean;

/**
 * One followed friend of "circlefriend/list". level and lastlogin are shown as given, so
 * they are strings.
 */
public class CircleFriendBean {

    /**
     * Integer user id; every profile field next to it is a string.
     */
    private int u_id;

    private String nickname;

    private String headimg;

    private String signature;

    private String level;

    private String lastlogin;

    public String getHeadimg() { return headimg;}

    public String getLastlogin() { return lastlogin;}

    public String getLevel() { return level;}

    public String getNickname() { return nickname;}

    public String getSignature() { return signature;}

    public int getU_id() { return u_id;}

    public void setHeadimg(String headimg) { this.headimg = headimg;}

    public void setLastlogin(String lastlogin) { this.lastlogin = lastlogin;}

    public void setLevel(String level) { this.level = level;}

    public void setNickname(String nickname) { this.nickname = nickname;}

    public void setSignature(String signature) { this.signature = signature;}

    public void setU_id(int u_id) { this.u_id = u_id;}
}
