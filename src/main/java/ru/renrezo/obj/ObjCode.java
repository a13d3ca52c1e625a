package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's plain answer: code 0 on success, otherwise error says why.
 */
public class ObjCode
{

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("error")
    @Expose
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

}
