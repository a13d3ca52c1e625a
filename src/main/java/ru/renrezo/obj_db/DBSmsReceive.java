package ru.renrezo.obj_db;

/**
 * One row of the sms_receive table: a received SMS or a call, queued for the server. del starts at
 * 0, so a new row is among those getSmsOrderDate reads (del=0).
 */
public class DBSmsReceive {
    public int id;
    public String date;
    public String phone;
    public String msg;
    public boolean is_read;
    public int slotsim;
    public String tip;
    public String dir;
    public String id_from_app;
    public int status_app;
    public int del = 0;
}
