package com.bun.miitmdid.supplier.g.a;

/**
 * The connection type MiitHelper keeps in a field; nothing calls it.
 */
public class Connection {
}
