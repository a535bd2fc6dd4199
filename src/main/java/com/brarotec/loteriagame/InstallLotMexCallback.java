package com.brarotec.loteriagame;

import com.brarotec.server.ResponseCallback;

/**
 * Implementa el evento para InstalaLotMex
 */
final class InstallLotMexCallback implements ResponseCallback {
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
        // Only prints the result. isEnabled returns false and onFailure is empty, so this response
        // starts no further action in the game.
        System.out.println("callbackInstallLotMex.onCompleted().result:" + result);
    }

    /**
     * onFailure
     */
    @Override
    public final void onFailure() {}
}
