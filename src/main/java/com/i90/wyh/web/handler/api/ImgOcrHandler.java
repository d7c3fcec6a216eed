/*
 * Declares ID card recognition for one card side, fed either with image content as a string or
 * with a storage bucket name and file key.
 */
package com.i90.wyh.web.handler.api;

import com.i90.app.model.IdCardSide;
import com.i90.wyh.web.dto.IdCardOcrResult;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface ImgOcrHandler {
	/**
	 * 执行身份证识别-直接传图片内容
	 */
	IdCardOcrResult getIdCardOcrByImageContent(IdCardSide side, String imageContent);
	
	/**
	 * 执行身份证识别-传OSS文件Key
	 */
	IdCardOcrResult getIdCardOcrByOssFile(IdCardSide side,String bucketName,String fileKey);
}
