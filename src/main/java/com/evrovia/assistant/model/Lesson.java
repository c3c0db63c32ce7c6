/*
 * Holds one person's record: an id, a name, a password, contact and department text, body
 * measures, and text values for constitution, bmi, age and icon. Each value has a getter and a
 * setter, and no member derives one value from another.
 */
package com.evrovia.assistant.model;

/**
 * Plain holder: setters store values unchecked, text fields start null, weight 0.0 and stature 0.
 */
public class Lesson {
    private String personId;
    private String name;
    private String password;
    private String information;
    private String phone;
    private String department;
    private String email;
    /**
     * Primitive measures, so unlike the text fields they can never be null.
     */
    private double weight;
    private int stature;
    private String sex;
    private String tcmConstitution;
    /**
     * bmi and age are kept as text and change only through their setters; neither is computed here
     * from weight or stature.
     */
    private String bmi;
    private String age;
    private String icon;

    public String getName(){
        return name;
    }

    /**
     * Weight is kept as a double, with no rounding attached.
     */
    public void setWeight(double weight){
        this.weight = weight;
    }

    /**
     * Stature is not checked; negative values are kept.
     */
    public void setStature(int stature){
        this.stature = stature;
    }

    /**
     * Any string is accepted; no list of allowed constitution values is enforced.
     */
    public void setTcmConstitution(String tcmConstitution){
        this.tcmConstitution = tcmConstitution;
    }

    public String getAge(){
        return age;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getInformation(){
        return information;
    }

    public void setAge(String age){
        this.age = age;
    }

    public String getSex(){
        return sex;
    }

    public void setInformation(String information){
        this.information = information;
    }

    public String getEmail(){
        return email;
    }

    public void setSex(String sex){
        this.sex = sex;
    }

    public String getPhone(){
        return phone;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public String getDepartment(){
        return department;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public double getWeight(){
        return weight;
    }

    public void setDepartment(String department){
        this.department = department;
    }

    public int getStature(){
        return stature;
    }

    public void setBmi(String bmi){
        this.bmi = bmi;
    }

    public String getBmi(){
        return bmi;
    }

    public void setPersonId(String personId){
        this.personId = personId;
    }

    public String getTcmConstitution(){
        return tcmConstitution;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPersonId(){
        return personId;
    }

    public void setIcon(String icon){
        this.icon = icon;
    }

    public String getPassword(){
        return password;
    }

    public String getIcon(){
        return icon;
    }
}
