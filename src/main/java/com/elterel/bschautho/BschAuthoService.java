package com.elterel.bschautho;

/**
 * Process-wide state of the registration and password screens: when the last SMS code was sent.
 */
public enum BschAuthoService {
    Inst;

    private long lastSmsCodeTime;

    public void setLastSmsCodeTime(long time) {
        lastSmsCodeTime = time;
    }

    public long getLastSmsCodeTime() {
        return lastSmsCodeTime;
    }
}
