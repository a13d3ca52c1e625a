/*
 * Gson model for a JSON response carrying an error string, an int code, limit fields, the int
 * fields ost and is_log, and a list of ObjGetContactsData records under "data". Its keys and field
 * types match ObjGetSMS one for one, and only the list's element type differs, so a change to the
 * response format must be made in both.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjGetContacts
{

    /**
     * Missing JSON keys leave fields at their Java defaults: null for strings and data, 0 for ints
     * and false for isLimit, so a response without "code" reads as code 0.
     */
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
     * Gson binds fields directly, so the isIsLimit getter name has no effect on the "is_limit"
     * key.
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

    @SerializedName("data")
    @Expose
    private List<ObjGetContactsData> data = null;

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

    public List<ObjGetContactsData> getData() {
        return data;
    }

    public void setData(List<ObjGetContactsData> data) {
        this.data = data;
    }

}
