package com.server.auditor.ssh.client.pincode;

/**
 * A PIN of fixed length: the digits being typed and the hash it is checked against.
 */
public interface PinCodeContract {

    interface PinHandler {
        int getPinLength();

        boolean appendDigit(int digit);

        boolean removeLastDigit();

        void clearEntered();

        int getEnteredLength();

        boolean isComplete();

        void confirmPin();

        boolean matchesEnteredPin();

        boolean isEmptyPin();

        boolean isPinChanged();

        boolean isHasPin();

        void setHasPin(boolean hasPin);

        boolean isAwaitingConfirm();

        void setAwaitingConfirm(boolean awaitingConfirm);

        boolean isPinLocked();

        void resetToEmptyPin();

        void savePinToStorage();
    }
}
