package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reminder sent in Crud.item: who to call, and when and what to remind.
 */
public class ItemCrud
{

    @SerializedName("guest_telephone")
    @Expose
    private String guestTelephone;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("remind_date")
    @Expose
    private String remindDate;

    @SerializedName("remind_time")
    @Expose
    private String remindTime;

    @SerializedName("remind_text")
    @Expose
    private String remindText;

    public void setGuestTelephone(String guestTelephone) {
        this.guestTelephone = guestTelephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

}
