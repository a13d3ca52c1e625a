/*
 * Holds one message's data (phone, text, name, an image flag and image string, a linked DBSmsSend
 * item) together with three optional result callbacks. Each listener interface receives the
 * MessageWA itself, so a handler can read the message's fields and item without any other state.
 */
package ru.renrezo.obj;

import ru.renrezo.obj_db.DBSmsSend;

public class MessageWA
{
    /**
     * id and phone have no accessors, so only code in the ru.renrezo.obj package can read or set
     * them.
     */
    int id = 0;
    String phone = "";
    String msg = "";
    DBSmsSend item = null;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    String name = "";
    /**
     * Strings start empty rather than null, so reading an unset field gives "" until a setter
     * stores something else.
     */
    boolean is_image = false;
    String image = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIs_image() {
        return is_image;
    }

    public void setIs_image(boolean is_image) {
        this.is_image = is_image;
    }
    public DBSmsSend getItem() {
        return item;
    }

    public void setItem(DBSmsSend item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * All three listeners are null until set, so a caller must null-check before invoking one.
     */
    private SuccessListener succesListener;
    private FailListener failListener;
    private NotFoundListener notFoundListener;
    public interface SuccessListener
    {
        void onSuccess(MessageWA messageWA);
    }
    public interface FailListener
    {
        void onFail(MessageWA messageWA);
    }
    public interface NotFoundListener
    {
        void onNotFound(MessageWA messageWA);
    }

    public SuccessListener getSuccesListener() {
        return succesListener;
    }

    public void setSuccesListener(SuccessListener succesListener) {
        this.succesListener = succesListener;
    }

    public FailListener getFailListener() {
        return failListener;
    }

    public void setFailListener(FailListener failListener) {
        this.failListener = failListener;
    }

    public NotFoundListener getNotFoundListener() {
        return notFoundListener;
    }

    public void setNotFoundListener(NotFoundListener notFoundListener) {
        this.notFoundListener = notFoundListener;
    }

}
