/*
 * Mutable record of one SIM's identifiers; strings start empty and ints at zero.
 */
package ru.renrezo.obj;

public class ObjSIM
{
    public int id = 0;
    public String id_country = "";
    public String OperatorName = "";
    public String id_operator = "";
    public String id_sim = "";
    public String wa_id = "";
    public int sim_slot = 0;
}
