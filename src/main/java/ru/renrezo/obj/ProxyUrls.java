/*
 * Gson model binding the keys "proxy" and "BL" to nested types and "direct" to a string list, left
 * null when absent.
 */
package ru.renrezo.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProxyUrls
{

    /**
     * With no import, Proxy resolves to a type in this package, not java.net.Proxy.
     */
    @SerializedName("proxy")
    @Expose
    private Proxy proxy;
    @SerializedName("BL")
    @Expose
    private BL bL;
    @SerializedName("direct")
    @Expose
    private List<String> direct = null;

    public BL getBL() {
        return bL;
    }

    public void setBL(BL bL) {
        this.bL = bL;
    }

    public List<String> getDirect() {
        return direct;
    }

    public void setDirect(List<String> direct) {
        this.direct = direct;
    }
    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }



}
