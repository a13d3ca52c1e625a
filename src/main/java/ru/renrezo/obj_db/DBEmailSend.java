package ru.renrezo.obj_db;

import java.util.Date;

/**
 * One row of the email_send table: an e-mail status waiting to be sent to the server.
 */
public class DBEmailSend {
    public int id;
    public Date date_create;
    public String sender_email;
    public int is_read;
    public String data_json;
    public int status;
    public String error;
}
