/*
 * Lets Fresco load network images through a given OkHttpClient. newBuilder returns a Fresco config
 * builder with Fetcher installed. For each image, Fresco calls createFetchState and then fetch,
 * which enqueues an OkHttp GET, ties the request's cancellation to call.cancel, and reports the
 * body stream or an error to Fresco's callback. fail turns errors on a cancelled call into a
 * cancellation.
 */
package com.raldazo.icartoon.net;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco's image pipeline fetching over the app's OkHttp client (its timeouts, retries and DNS),
 * sending the app's User-Agent. A non-2xx answer fails the image with a CodeException.
 */
public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, String userAgent, OkHttpClient client) {
        // The caller can set more options on the returned builder before building it.
        return ImagePipelineConfig.newBuilder(context).setNetworkFetcher(new Fetcher(client, userAgent));
    }

    static class Fetcher extends BaseNetworkFetcher<FetchState> {
        private final OkHttpClient client;
        private final String userAgent;

        Fetcher(OkHttpClient client, String userAgent) {
            this.client = client;
            this.userAgent = userAgent;
        }

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
            return new FetchState(consumer, producerContext);
        }

        @Override
        public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
            Request.Builder builder = new Request.Builder().url(fetchState.getUri().toString()).get();
            // The header is set only for a non-empty agent; otherwise OkHttp's default is sent.
            if (!TextUtils.isEmpty(userAgent)) {
                builder.header("User-Agent", userAgent);
            }
            final Call call = client.newCall(builder.build());
            // Registered before enqueue, so a cancel from Fresco aborts the network call, and fail
            // then reports it as a cancellation rather than an error.
            fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    call.cancel();
                }
            });
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    try {
                        if (!response.isSuccessful() || body == null) {
                            // An error status or a missing body fails the image; a 404 "Not Found"
                            // becomes "HTTP 404 Not Found".
                            callback.onFailure(new CodeException(response.code(), response.message()));
                            return;
                        }
                        long length = body.contentLength();
                        // The body is closed in finally right after this returns, so the stream
                        // must be consumed inside onResponse; an unknown length (-1) is passed as
                        // 0.
                        callback.onResponse(body.byteStream(), length < 0 ? 0 : (int) length);
                    } catch (Exception e) {
                        // An exception during delivery goes through fail, so a cancelled call
                        // still counts as a cancellation.
                        fail(call, e, callback);
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e, callback);
                }
            });
        }

        private void fail(Call call, Exception e, NetworkFetcher.Callback callback) {
            // isCanceled becomes true after onCancellationRequested calls cancel, so errors after
            // a cancel are reported as onCancellation.
            if (call.isCanceled()) {
                callback.onCancellation();
            } else {
                callback.onFailure(e);
            }
        }
    }
}
