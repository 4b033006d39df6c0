/*
 * Wraps an OkHttp Response and delegates the content type and length to its body. Each read of the
 * source posts a ProgressInfo to RxBus with the running byte count and the content length.
 */
package com.lornevia.financial.service;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.lornevia.financial.bus.RxBus;

public class ProgressResponseBody extends ResponseBody {
    Response body;

    public ProgressResponseBody(Response body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.body().contentType();
    }

    @Override
    public long contentLength() {
        return body.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        // Each call to source builds a new wrapper whose counter starts at zero.
        return Okio.buffer(new ForwardingSource(body.body().source()) {
            long bytesSoFar = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A -1 at end of stream adds nothing, so the last post repeats the total; e.g.
                // reads of 2048, 1000, then -1 post 2048, 3048, 3048.
                bytesSoFar += bytesRead != -1 ? bytesRead : 0;
                RxBus.getInstance().post(new ProgressInfo(contentLength(), bytesSoFar));
                return bytesRead;
            }
        });
    }
}
