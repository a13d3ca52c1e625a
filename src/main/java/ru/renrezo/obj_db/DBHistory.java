package ru.renrezo.obj_db;

import java.util.Date;

/**
 * One row of the history table: an SMS (tip 0), a call (tip 1) or a WhatsApp message (tip 2), dir 0
 * incoming and 1 outgoing.
 */
public class DBHistory {

    private int id;
    private Date date_create;
    private String date_send;
    private String date_deliv;
    private String date_error;
    private String phone;
    private String phone_no_plus;
    private String msg;
    private long icall;
    private int call_missing;
    private int status;
    private boolean is_read;
    private int is_deliv;
    private int slotsim;
    private int parts;
    private int tip;
    private int dir;
    private String id_from_app;
    private int status_app;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate_create() {
        return date_create;
    }

    public void setDate_create(Date date_create) {
        this.date_create = date_create;
    }

    public String getDate_send() {
        return date_send;
    }

    public void setDate_send(String date_send) {
        this.date_send = date_send;
    }

    public String getDate_deliv() {
        return date_deliv;
    }

    public void setDate_deliv(String date_deliv) {
        this.date_deliv = date_deliv;
    }

    public String getDate_error() {
        return date_error;
    }

    public void setDate_error(String date_error) {
        this.date_error = date_error;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Also sets phone_no_plus, the key the history queries and the contacts join use.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        this.phone_no_plus = phone == null ? null : phone.replace("+", "");
    }

    public String getPhone_no_plus() {
        return phone_no_plus;
    }

    public void setPhone_no_plus(String phone_no_plus) {
        this.phone_no_plus = phone_no_plus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getIcall() {
        return icall;
    }

    public void setIcall(long icall) {
        this.icall = icall;
    }

    public int getCall_missing() {
        return call_missing;
    }

    public void setCall_missing(int call_missing) {
        this.call_missing = call_missing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public int getIs_deliv() {
        return is_deliv;
    }

    public void setIs_deliv(int is_deliv) {
        this.is_deliv = is_deliv;
    }

    public int getSlotsim() {
        return slotsim;
    }

    public void setSlotsim(int slotsim) {
        this.slotsim = slotsim;
    }

    public int getParts() {
        return parts;
    }

    public void setParts(int parts) {
        this.parts = parts;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public String getId_from_app() {
        return id_from_app;
    }

    public void setId_from_app(String id_from_app) {
        this.id_from_app = id_from_app;
    }

    public int getStatus_app() {
        return status_app;
    }

    public void setStatus_app(int status_app) {
        this.status_app = status_app;
    }
}
