/*
 * Declares two ways to request ID-card OCR for one card side: from a stored file named by bucket
 * and file name, or from image content passed as a string. Both report an IdCardOcrResult through
 * the callback.
 */
package com.i90s.app.frogs.api;

import com.i90.app.model.IdCardSide;
import com.i90.wyh.web.dto.IdCardOcrResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface ImgOcrHandler extends com.i90.wyh.web.handler.api.ImgOcrHandler {

	public void getIdCardOcrByOssFile(IdCardSide side, String bucket, String fileName, I90RPCCallbackHandler<IdCardOcrResult> callback);

	public void getIdCardOcrByImageContent(IdCardSide side, String base64ImgData, I90RPCCallbackHandler<IdCardOcrResult> callback);

}
