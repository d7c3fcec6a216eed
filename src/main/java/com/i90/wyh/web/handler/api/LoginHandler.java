package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.UserSubmitInfo;

import org.valvodex.common.RPCInterface;

/**
 * register1, register2 and register3 must run in that order, because each returns the cmdKey that
 * the next call submits. resetPwd1 and resetPwd2 chain the same way. getConfig takes the client
 * type as a free string.
 */
@RPCInterface
public interface LoginHandler {
	//获取系统配置
	AppClientConfig getConfig(String clienttype);
	
	/**
	 * 登录
	 * 
	 * @return
	 */
	WyhUser login(UserSubmitInfo info);

	/**
	 * 注册第一步，提交手机号码，由平台发送验证码到手机号码
	 * 
	 * @param info
	 * @return 返回第二步的参数cmdKey的值
	 */
	String register1(UserSubmitInfo info);

	/**
	 * 注册第二步，用户输入收到的验证码，由平台校验验证码正确
	 * 
	 * @param submit
	 *            验证码及第一步中返回cmdkey的值
	 * @return 返回第三步的cmdKey参数值
	 */
	String register2(UserSubmitInfo submit);

	/**
	 * 注册最后一步，用户提交的昵称和密码信息
	 * 
	 * @param info
	 *            昵称、密码、所在城市缩写(可以为空)、年龄(可以为0)及第二步中返回cmdkey的值
	 * @return
	 */
	WyhUser register3(UserSubmitInfo info);

	/**
	 * 验证旧手机号码密码，发送验证码
	 * 
	 * @param info
	 * @return 返回第二步的参数cmdKey的值
	 */
	String resetPwd1(UserSubmitInfo info);

	/**
	 * 输入新手机号码
	 * 
	 * @param info
	 * @return 返回第三步的cmdKey参数值
	 */
	String resetPwd2(UserSubmitInfo info);
	
	/**
	 *重新发送短信 
	 *a)如果绑定的手机号和接收手机号不一致为修改登录手机号
	 *b）否则为注册成功修改登录手机号
	 * @return 发送比例，ok,表示发送成功
	 */
	String resendSMS();
}
