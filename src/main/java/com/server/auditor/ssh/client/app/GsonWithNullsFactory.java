/*
 * Builds a Gson that, unlike the default one from getGson, writes null fields as JSON null; a
 * field set to null serializes as "name":null instead of being omitted.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonWithNullsFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonWithNullsFactory INSTANCE = new GsonWithNullsFactory();

    GsonWithNullsFactory() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new GsonBuilder().serializeNulls().create();
    }
}
