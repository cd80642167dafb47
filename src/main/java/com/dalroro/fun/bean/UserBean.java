/*
 * Serializable holder of a user's profile and session data: identity, contact details, integral
 * balance, address, group, friend remark and several int flags, each behind a getter and setter.
 * toJsonObject copies most fields into a new JSONObject through JsonUtils.put, boxing the int and
 * boolean fields and nesting the address through AddressBean.toJsonObject. toString builds a
 * one-line text from a subset of the fields. Fields such as pwd, isShowWelc, topBean and userName
 * are written by neither toJsonObject nor toString.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户信息Bean
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 4087053026823364948L;

    private String uid;
    private String name;
    /**
     * Integral balance; written to JSON as an Integer under the key integral.
     */
    private int integral;
    private String position;
    /**
     * Nested address; toJsonObject serialises it through its own toJsonObject, or puts null when
     * it is unset.
     */
    private AddressBean address;
    private String birthday;
    private String homephone;
    private String email;
    private String company;
    private String mobile;
    /**
     * Reachable through its getter and setter only; toJsonObject and toString do not include it.
     */
    private String pwd;
    private String sex;
    private String nickname;
    private String headImage;
    private String sessionKey;
    private String department;
    private String income;
    private String hobby;
    /**
     * Stored as an int but read as a boolean: getIsShowWelc reports true only for 1, so 0, 2 or -1
     * all read as false.
     */
    private int isShowWelc;
    /**
     * Int code written to JSON under relationship; its values are not interpreted in this class.
     */
    private int relationship;
    private int hasSetLocation;
    /**
     * Read through isHaspayPassword rather than a get accessor, and boxed to Boolean in
     * toJsonObject.
     */
    private boolean haspayPassword;
    private String inviteRegister;
    private String pinyin;
    /**
     * Group reference held only in memory; neither toJsonObject nor toString includes it.
     */
    private GroupBean topBean;
    
    public GroupBean getTopBean() {
		return topBean;
	}

	public void setTopBean(GroupBean topBean) {
		this.topBean = topBean;
	}

	private String remarks;//朋友备注名
    
    
    
    public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getIncome() {
        return income;
    }
    
    public String getDepartment() {
        return department;
    }
    
    public String getHobby() {
        return hobby;
    }
    
    public void setIncome(String income) {
        this.income = income;
    }
    
    public void setDepartment(String department) {
        this.department = department;
    }
    
    public void setHobby(String hobby) {
        this.hobby = hobby;
    }
    
    /**
     * setIsShowWelc(1) makes this return true; any other stored value returns false.
     */
    public boolean getIsShowWelc() {
        return isShowWelc == 1;
    }
    
    public void setIsShowWelc(int showWelc) {
        this.isShowWelc = showWelc;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public AddressBean getAddress() {
        return address;
    }

    public int getIntegral() {
        return integral;
    }

    public String getPosition() {
        return position;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setAddress(AddressBean addressBean) {
        this.address = addressBean;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHomephone() {
        return homephone;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Declared after its accessors and kept apart from name and nickname; not part of toJsonObject
     * or toString.
     */
    private String userName;

    @Override
    public String toString() {
        // Leaves out pwd, sessionKey, income, hobby, pinyin, hasSetLocation, isShowWelc, topBean
        // and userName; the address is printed through AddressBean's own toString.
        return "UserBean [uid=" + uid + ", name=" + name + ", integral="
                + integral + ", position=" + position + ", address=" + address
                + ", birthday=" + birthday + ", homephone=" + homephone
                + ", email=" + email + ", company=" + company + ", department="
                + department + ", mobile=" + mobile + ", sex=" + sex
                + ", nickname=" + nickname + ", headImage=" + headImage
                + ", integral=" + integral + ", remarks=" + remarks + ", relationship="+relationship
                + ", inviteRegister="+inviteRegister + ", haspayPassword=" + haspayPassword + "]";
    }
    
    public int getHasSetLocation() {
        return hasSetLocation;
    }

    public void setHasSetLocation(int hasSetLocation) {
        this.hasSetLocation = hasSetLocation;
    }

    public JSONObject toJsonObject() {
        // A new JSONObject is built on every call, and the bean keeps no reference to it.
        JSONObject json = new JSONObject();

        // What happens to a null value, such as an unset email, is decided inside JsonUtils.put.
        JsonUtils.put(json, "uid", uid);
        JsonUtils.put(json, "sex", sex);
        JsonUtils.put(json, "name", name);
        JsonUtils.put(json, "hobby", hobby);
        JsonUtils.put(json, "mobile", mobile);
        JsonUtils.put(json, "income", income);
        JsonUtils.put(json, "nickname", nickname);
        JsonUtils.put(json, "birthday", birthday);
        JsonUtils.put(json, "homephone", homephone);
        JsonUtils.put(json, "headImage", headImage);
        // Primitive fields are boxed before being put: an integral of 120 becomes Integer 120
        // under the key integral.
        JsonUtils.put(json, "integral", Integer.valueOf(integral));
        JsonUtils.put(json, "sessionKey", sessionKey);
        JsonUtils.put(json, "email", email);
        // A null address is put as null directly, since calling toJsonObject on it would throw.
        JsonUtils.put(json, "address", address == null ? null : address.toJsonObject());
        JsonUtils.put(json, "company", company);
        JsonUtils.put(json, "department", department);
        JsonUtils.put(json, "position", position);
        // The boolean flag is boxed the same way, so the key holds true or false.
        JsonUtils.put(json, "haspayPassword", Boolean.valueOf(haspayPassword));
        JsonUtils.put(json, "inviteRegister", inviteRegister);
        JsonUtils.put(json, "remarks", remarks);
        JsonUtils.put(json, "pinyin", pinyin);
        JsonUtils.put(json, "relationship", Integer.valueOf(relationship));
        JsonUtils.put(json, "hasSetLocation", Integer.valueOf(hasSetLocation));

        return json;
    }
    
    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public boolean isHaspayPassword() {
        return haspayPassword;
    }

    public void setHaspayPassword(boolean haspayPassword) {
        this.haspayPassword = haspayPassword;
    }

    public String getInviteRegister() {
    
        return inviteRegister;
    }

    public void setInviteRegister(String inviteRegister) {
        this.inviteRegister = inviteRegister;
    }
    
}
