package ru.renrezo.obj;

/**
 * One row of sms_send_otvet as PhoneHistoryActivity.getSpisok reads it.
 */
public class SMSobj
{
    private int id;
    private String msg;
    private String phone;
    private String date_create;

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }
}
