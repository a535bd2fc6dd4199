package com.brarotec.loteriagame;

import com.brarotec.server.ResponseCallback;

/**
 * Implementa el evento de respuesta para Login
 */
final class LoginCallback implements ResponseCallback {
    /**
     * isEnabled
     * @return boolean
     */
    @Override
    public final boolean isEnabled() { return false; }

    /**
     * getErrorMessage
     * @return String
     */
    @Override
    public final String getErrorMessage() { return null; }

    /**
     * onResult
     * @param result
     */
    @Override
    public final void onResult(final String result) {
        // Only logs the result. isEnabled returns false and onFailure does nothing, so a login
        // response triggers nothing else here.
        System.out.println("callbackLogin.onCompleted().result:" + result);
    }

    /**
     * onFailure
     */
    @Override
    public final void onFailure() {}
}
