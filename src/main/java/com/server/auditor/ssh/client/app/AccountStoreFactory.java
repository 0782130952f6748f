/*
 * Builds the PromotionsRepository held in ServiceLocator's accountStore entry on the insensitive
 * key-value repository from AppSettings; that entry caches the first successful result for later
 * getAccountStore calls.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.PromotionsRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AccountStoreFactory extends Lambda<PromotionsRepository> implements Function0<PromotionsRepository> {
    public static final AccountStoreFactory INSTANCE = new AccountStoreFactory();

    AccountStoreFactory() {
        super(0);
    }

    @Override
    public final PromotionsRepository invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // If AppSettings returns null, this throws NullPointerException with the given text, and
        // no repository is built around a missing store.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        return new PromotionsRepository(insensitiveKeyValueRepository);
    }
}
