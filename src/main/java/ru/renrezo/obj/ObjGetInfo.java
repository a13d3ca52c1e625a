package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjGetInfo
{

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("error")
    @Expose
    private String error;

    /**
     * Stays null when the response has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<ObjGetInfoData> data = null;

    public int getCode() {
        return code;
    }

    public List<ObjGetInfoData> getData() {
        return data;
    }

}
