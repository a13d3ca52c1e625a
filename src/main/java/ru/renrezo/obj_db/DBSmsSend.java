package ru.renrezo.obj_db;

import java.util.Date;

/**
 * One row of the sms_send table: an SMS or WhatsApp message (tip "sms" or "whatsapp") to send.
 */
public class DBSmsSend {
    public int id;
    public Date date_create;
    public String date_send;
    public String date_deliv;
    public String date_error;
    public String phone;
    public String msg;
    public int status;
    public boolean is_read;
    public int is_deliv;
    public int slotsim;
    public int parts;
    public String tip;
    public String id_from_app;
    public int status_app;
}
