/*
 * Gson model for a status response: an error string and int code, link and info strings,
 * scan_package and scan_url, note_info, an int is_sotr, an auth code, a version string and an int
 * device id. Field names mix camelCase and snake_case, but only each @SerializedName value decides
 * the JSON key.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjStatus
{

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("book_link")
    @Expose
    private String bookLink;

    @SerializedName("book_info")
    @Expose
    private String bookInfo;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("scan_package")
    @Expose
    private String scan_package;
    @SerializedName("scan_url")
    @Expose
    private String scan_url;
    @SerializedName("note_info")
    @Expose
    private String note_info;
    @SerializedName("is_sotr")
    @Expose
    private int is_sotr;
    @SerializedName("auth_code")
    @Expose
    private String authCode;

    /**
     * version is kept as a String, so comparing two versions needs parsing; as text, "10" sorts
     * before "9".
     */
    @SerializedName("version")
    @Expose
    private String version;

    /**
     * Ints default to 0, so a response without "id_device" gives getIdDevice() 0, the same as an
     * explicit 0; the same holds for code and is_sotr.
     */
    @SerializedName("id_device")
    @Expose
    private int idDevice;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getBookLink() {
        return bookLink;
    }

    public void setBookLink(String bookLink) {
        this.bookLink = bookLink;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getScan_package() {
        return scan_package;
    }

    public void setScan_package(String scan_package) {
        this.scan_package = scan_package;
    }

    public String getScan_url() {
        return scan_url;
    }

    public void setScan_url(String scan_url) {
        this.scan_url = scan_url;
    }

    public String getNote_info() {
        return note_info;
    }

    public void setNote_info(String note_info) {
        this.note_info = note_info;
    }

    public int getIs_sotr() {
        return is_sotr;
    }

    public void setIs_sotr(int is_sotr) {
        this.is_sotr = is_sotr;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(int idDevice) {
        this.idDevice = idDevice;
    }

}
