package com.weldazo.cssdk.main;

import android.content.Context;

import com.weldazo.cssdk.main.exception.CSInitialException;
import com.weldazo.cssdk.main.exception.CSUnValidateOperationException;
import com.weldazo.cssdk.ui.CSEnterButton;

/**
 * SDK导出的外部接口
 *
 */
public interface ICSAPI {
	/**
	 * 初始化SDK
	 * @param context 上下文
	 * @param username 登录的用户名
	 *
	 */
	String init(Context context, String username) throws CSInitialException, CSUnValidateOperationException;
	
	
	/**
	 * 启动服务，进入聊天界面
	 * @param context 上下文
	 * @param bindId 绑定的账号
	 *
	 */
	void startCS(Context context, String bindId);
	/**
	 * 释放Service
	 * @param context
	 */
	void releaseCS(Context context)  throws CSUnValidateOperationException;
	
	/**
	 * 绑定一个账号到当前APP中
	 * @param context 上下文
	 * @param account 绑定的账号
	 */
	void bindAccount(Context context, String account) throws CSInitialException;
	
	
	/**
	 * 添加一个监听者，用于监听未读消息数的变更
	 * @param unReadlistener 未读消息数的监听
	 */
	void addUnReadMessageListener(IUnReadMessageListener unReadlistener);
	/**
	 * 移除某一个监听者
	 * @param unReadlistener 未读消息数的监听
	 */
	void removeUnReadMessageListener(IUnReadMessageListener unReadlistener);

    /**
     * 添加或移除悬浮的即时聊天按钮
     * @param flag
     *        true 显示按钮
     *        false 隐藏按钮
     */
    void setShowPopEnter(Context context, boolean flag);

    /**
     * 得到进入聊天按钮
     * @return
     *    @see CSEnterButton
     */
    CSEnterButton getPopButton(Context context);
}
