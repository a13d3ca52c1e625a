package ru.renrezo.obj;

// Named by ObjGetSMS only; no member of it is used, so it has none.
public class ObjGetSMSData
{
}
