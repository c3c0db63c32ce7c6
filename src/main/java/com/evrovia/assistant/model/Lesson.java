package com.evrovia.assistant.model;

/**
 * Plain holder: setters store values unchecked, text fields start null, price 0.0 and count 0.
 * Date and time stay separate strings and are never parsed here.
 */
public class Lesson {
    private String code;        // 课程代码
    private String name;        // 课程名字
    private String summary;     // 课程描述
    private String teacher;
    private String date;        // 日期
    private String time;        // 时间
    private String venue;       // 地点
    private double price;
    private int count;
    private String description; // 摘要
    private String url;
    private String image;
    private String title;       // 主题
    private String remark;      // 备注

    public String getName(){
        return name;
    }

    /**
     * Price is kept as a double, with no rounding or currency attached.
     */
    public void setPrice(double d){
        price = d;
    }

    /**
     * Count is not checked; negative values are kept.
     */
    public void setCount(int i){
        count = i;
    }

    public void setUrl(String s){
        url = s;
    }

    public String getTitle(){
        return title;
    }

    public void setName(String s){
        name = s;
    }

    public String getTeacher(){
        return teacher;
    }

    public void setTitle(String s){
        title = s;
    }

    public String getDescription(){
        return description;
    }

    public void setTeacher(String s){
        teacher = s;
    }

    public String getVenue(){
        return venue;
    }

    public void setDescription(String s){
        description = s;
    }

    public String getDate(){
        return date;
    }

    public void setVenue(String s){
        venue = s;
    }

    public String getTime(){
        return time;
    }

    public void setDate(String s){
        date = s;
    }

    public double getPrice(){
        return price;
    }

    public void setTime(String s){
        time = s;
    }

    public int getCount(){
        return count;
    }

    public void setImage(String s){
        image = s;
    }

    public String getImage(){
        return image;
    }

    public void setCode(String s){
        code = s;
    }

    public String getUrl(){
        return url;
    }

    public void setSummary(String s){
        summary = s;
    }

    public String getCode(){
        return code;
    }

    public void setRemark(String s){
        remark = s;
    }

    public String getSummary(){
        return summary;
    }

    public String getRemark(){
        return remark;
    }
}
