/*
 * config builds one OSS client from an endpoint and an access key pair and publishes it through a
 * volatile field. Each upload reads that field once; with no client yet it reports the error to
 * the handler at once and sends nothing. Otherwise it starts an asynchronous request whose
 * callback becomes a handler success or, through fail, a handler error. Both upload kinds share
 * that failure mapping.
 */
package com.brarario.android.vl;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

/**
 * Uploads to object storage through the Aliyun OSS client, at the endpoint and with the keys
 * given to config. A failure of the client or the network reaches the handler with code -1, a
 * failure reported by the service with its HTTP status.
 */
public abstract class VLOSSModel extends VLModel {

    /**
     * Volatile so a client built by config on one thread is seen by uploads started on another.
     */
    private volatile OSS mOss;

    @SuppressWarnings("deprecation")
    protected void config(String endpoint, String accessKeyId, String accessKeySecret) {
        // Calling config again replaces the client; uploads already started keep using the one
        // they read.
        mOss = new OSSClient(getApplication(), endpoint, new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret));
    }

    /**
     * On success the handler's param is the object's ETag.
     */
    public void putBytes(String bucketName, String objectKey, byte[] data, final VLAsyncHandler<String> handler) {
        // Null means client has already reported the error to the handler.
        OSS oss = client(handler);
        if (oss != null) {
            oss.asyncPutObject(new PutObjectRequest(bucketName, objectKey, data), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    handler.handlerSuccess(result.getETag());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    fail(handler, clientException, serviceException);
                }
            });
        }
    }

    /**
     * Uploads the file in parts that survive an interruption; on success the handler's param is
     * the ResumableUploadResult.
     */
    public void putResumableObject(String bucketName, String objectKey, String localFilePath, OSSProgressCallback<ResumableUploadRequest> progressCallback, final VLAsyncHandler<Object> handler) {
        OSS oss = client(handler);
        if (oss != null) {
            ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, localFilePath);
            // Progress goes straight to the given callback, not through the handler.
            request.setProgressCallback(progressCallback);
            oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    handler.handlerSuccess(result);
                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    fail(handler, clientException, serviceException);
                }
            });
        }
    }

    private OSS client(VLAsyncHandler<?> handler) {
        OSS oss = mOss;
        if (oss == null) {
            // Reported before any request exists, with -1 as for client-side failures.
            handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, -1, "OSS is not configured");
        }
        return oss;
    }

    private static void fail(VLAsyncHandler<?> handler, ClientException clientException, ServiceException serviceException) {
        // When both exceptions are present the service one wins; a 403 from the service becomes
        // handlerError(VLAsyncResFailed, 403, its message).
        if (serviceException != null) {
            VLDebug.logE("OSS service error %d %s", serviceException.getStatusCode(), serviceException.getErrorCode());
            handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, serviceException.getStatusCode(), serviceException.getMessage());
        } else {
            VLDebug.logE("OSS client error", clientException);
            // With neither exception present the message is null.
            handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, -1, clientException == null ? null : clientException.getMessage());
        }
    }
}
