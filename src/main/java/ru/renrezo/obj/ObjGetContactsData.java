/*
 * One element of the "data" list in ObjGetContacts, mapping the JSON keys id, phone,
 * is_send_to_phone, msg and is_deliv onto fields with getters and setters.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjGetContactsData
{

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * is_send_to_phone and is_deliv are ints, so the JSON must send numbers; a true or false value
     * makes Gson throw while parsing.
     */
    @SerializedName("is_send_to_phone")
    @Expose
    private int isSendToPhone;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("is_deliv")
    @Expose
    private int isDeliv;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsSendToPhone() {
        return isSendToPhone;
    }

    public void setIsSendToPhone(int isSendToPhone) {
        this.isSendToPhone = isSendToPhone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsDeliv() {
        return isDeliv;
    }

    public void setIsDeliv(int isDeliv) {
        this.isDeliv = isDeliv;
    }

}
