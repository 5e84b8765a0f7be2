package com.bun.miitmdid.supplier.g.a;

/**
 * The listener type MiitHelper keeps in its fields; nothing calls it.
 */
public interface Listener {
}
