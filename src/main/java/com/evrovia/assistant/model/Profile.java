package com.evrovia.assistant.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so renaming, adding or retyping fields changes
 * the computed one, and stored copies of the older shape can no longer be read. Unset text fields
 * are null and age is 0.
 */
public class Profile implements Serializable {
    private String surname;
    private int age;                // 年龄

    private String mobile;          // 手机
    private String email;           // 邮箱
    private String nickname;        // 花名

    private String province;        // 省
    private String district;        // 县市
    private String street;          // 街道
    private String postcode;        // 邮政编码

    public String getStreet(){
        return street;
    }

    public void setAge(int i){
        age = i;
    }

    public void setStreet(String s){
        street = s;
    }

    public String getPostcode(){
        return postcode;
    }

    public void setPostcode(String s){
        postcode = s;
    }

    public String getDistrict(){
        return district;
    }

    public void setDistrict(String s){
        district = s;
    }

    public String getProvince(){
        return province;
    }

    public void setProvince(String s){
        province = s;
    }

    public String getSurname(){
        return surname;
    }

    public void setSurname(String s){
        surname = s;
    }

    public int getAge(){
        return age;
    }

    public void setMobile(String s){
        mobile = s;
    }

    public String getMobile(){
        return mobile;
    }

    public void setEmail(String s){
        email = s;
    }

    public String getEmail(){
        return email;
    }

    public void setNickname(String s){
        nickname = s;
    }

    public String getNickname(){
        return nickname;
    }
}
