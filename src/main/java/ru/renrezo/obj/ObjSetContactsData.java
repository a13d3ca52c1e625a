/*
 * Gson model for one contact record keyed by id, guest_name, guest_surname, email, two telephone
 * keys, comment and del, each held as a String. Unlike ObjGetContactsData, id is a String here, so
 * an id cannot pass between the two classes without conversion.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjSetContactsData
{

    /**
     * No field has an initializer, so any key missing from parsed JSON leaves null; when Gson
     * writes the object, null fields are dropped unless the Gson instance is set to serialize
     * nulls.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("guest_name")
    @Expose
    private String guestName;

    @SerializedName("guest_surname")
    @Expose
    private String guestSurname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("guest_telephone")
    @Expose
    private String guestTelephone;

    @SerializedName("guest_telephone2")
    @Expose
    private String guestTelephone2;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * del is a String, so setDel("1") is written as "del":"1", with quotes, not as a number.
     */
    @SerializedName("del")
    @Expose
    private String del;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestSurname() {
        return guestSurname;
    }

    public void setGuestSurname(String guestSurname) {
        this.guestSurname = guestSurname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuestTelephone() {
        return guestTelephone;
    }

    public void setGuestTelephone(String guestTelephone) {
        this.guestTelephone = guestTelephone;
    }

    public String getGuestTelephone2() {
        return guestTelephone2;
    }

    public void setGuestTelephone2(String guestTelephone2) {
        this.guestTelephone2 = guestTelephone2;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

}
