package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the "crud" request (CalDialog sends action "remind" with the reminder in item). device2
 * and id_sim2 are for the second SIM.
 */
public class Crud
{

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("index")
    @Expose
    private int index;

    @SerializedName("item")
    @Expose
    private ItemCrud item;

    @SerializedName("device")
    @Expose
    private String device;

    @SerializedName("device2")
    @Expose
    private String device2;

    @SerializedName("id_sim")
    @Expose
    private String id_sim;

    @SerializedName("id_sim2")
    @Expose
    private String id_sim2;

    @SerializedName("login")
    @Expose
    private String login;

    public void setAction(String action) {
        this.action = action;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(ItemCrud item) {
        this.item = item;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice2(String device2) {
        this.device2 = device2;
    }

    public void setId_sim(String id_sim) {
        this.id_sim = id_sim;
    }

    public void setId_sim2(String id_sim2) {
        this.id_sim2 = id_sim2;
    }

    public void setLogin(String login) {
        this.login = login;
    }

}
