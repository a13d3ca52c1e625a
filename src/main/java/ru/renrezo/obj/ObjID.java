/*
 * Mutable holder of one public int id, zero until assigned.
 */
package ru.renrezo.obj;

public class ObjID
{
    public int id = 0;
}
