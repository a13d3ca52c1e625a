package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An info message from the server; get_notify shows each one as a notification.
 */
public class ObjGetInfoData
{

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("url")
    @Expose
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

}
