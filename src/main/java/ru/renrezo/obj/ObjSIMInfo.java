/*
 * SIM flags, two counts and an initially empty ObjSIM list; cnt_sim isn't tied to its size.
 */
package ru.renrezo.obj;

import java.util.ArrayList;
import java.util.List;

public class ObjSIMInfo
{
    public boolean is_subscription = false;
    public boolean is_mediatek = false;

    public int cnt_sim = 0;
    public int max_sim = 0;
    public List<ObjSIM> obj_sim = new ArrayList<ObjSIM>();
}
