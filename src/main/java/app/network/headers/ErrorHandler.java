/*
 * Builds API errors as the base request helper does, but when the resulting error's status equals
 * the token-expired code it first calls the account repository's token-expired handler, then
 * returns the same error.
 */
package app.network.headers;

import cn.briletia.gumpert.common.model.APIResult;
import cn.briletia.gumpert.common.net.APIResponse;

import app.account.AccountRepository;

import app.base.network.RequestHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ErrorHandler extends RequestHelper {
    @NotNull
    @Override
    public APIResult.Error buildError(@NotNull Exception exception, @NotNull String errorMessage) throws IOException {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // The base class builds the error first, so the status check reads the finished result;
        // every other status passes through unchanged.
        APIResult.Error error = super.buildError(exception, errorMessage);
        if (error.getException().getStatus() == APIResponse.STATUS_TOKEN_EXPIRED) {
            AccountRepository.INSTANCE.onTokenExpired();
        }
        return error;
    }
}
