package com.evrovia.assistant.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so renaming, adding or retyping fields changes
 * the computed one, and stored copies of the older shape can no longer be read. Unset text fields
 * are null and degree is 0.
 */
public class Profile implements Serializable {
    private String dateTime;
    private int degree;

    private String title;
    private String content;
    private String htmlLink;

    private String imageUrl;
    private String fid;
    private String shareUrl;
    private String summary;

    public String getShareUrl(){
        return shareUrl;
    }

    public void setDegree(int degree){
        this.degree = degree;
    }

    public void setShareUrl(String shareUrl){
        this.shareUrl = shareUrl;
    }

    public String getSummary(){
        return summary;
    }

    public void setSummary(String summary){
        this.summary = summary;
    }

    public String getFid(){
        return fid;
    }

    public void setFid(String fid){
        this.fid = fid;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public String getDateTime(){
        return dateTime;
    }

    public void setDateTime(String dateTime){
        this.dateTime = dateTime;
    }

    public int getDegree(){
        return degree;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public void setHtmlLink(String htmlLink){
        this.htmlLink = htmlLink;
    }

    public String getHtmlLink(){
        return htmlLink;
    }
}
