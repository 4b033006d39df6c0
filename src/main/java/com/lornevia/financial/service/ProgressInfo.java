/*
 * Holds one progress report, the bytes read so far and the expected total, as posted on RxBus.
 */
package com.lornevia.financial.service;

public class ProgressInfo {

    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotal() {
        return total;
    }

    long bytesRead;
    long total;

    public ProgressInfo(long total, long bytesRead) {
        this.total = total;
        this.bytesRead = bytesRead;
    }
}
