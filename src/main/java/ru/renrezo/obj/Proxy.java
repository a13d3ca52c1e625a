package ru.renrezo.obj;

// Named by ProxyUrls only; no member of it is used, so it has none.
public class Proxy
{
}
