/*
 * Gson model for a response with the same keys and field types as ObjGetContacts, except that
 * "data" holds ObjGetSMSData elements. The two classes share no code, so a new or renamed key has
 * to be added to each.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjGetSMS {

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("limit")
    @Expose
    private String limit;

    @SerializedName("limit_date")
    @Expose
    private String limitDate;

    @SerializedName("limit_use")
    @Expose
    private int limitUse;

    /**
     * limit_use, ost and is_log are ints, so a non-numeric JSON value for any of them makes Gson
     * throw rather than leave 0.
     */
    @SerializedName("is_limit")
    @Expose
    private boolean isLimit;

    @SerializedName("ost")
    @Expose
    private int ost;

    @SerializedName("is_log")
    @Expose
    private int isLog;
    /**
     * data stays null, not empty, when the key is absent, so callers must check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ObjGetSMSData> data = null;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }

    public int getLimitUse() {
        return limitUse;
    }

    public void setLimitUse(int limitUse) {
        this.limitUse = limitUse;
    }

    public boolean isIsLimit() {
        return isLimit;
    }

    public void setIsLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }

    public int getOst() {
        return ost;
    }

    public void setOst(int ost) {
        this.ost = ost;
    }

    public int getIsLog() {
        return isLog;
    }

    public void setIsLog(int isLog) {
        this.isLog = isLog;
    }

    public List<ObjGetSMSData> getData() {
        return data;
    }

    public void setData(List<ObjGetSMSData> data) {
        this.data = data;
    }

}
