/*
 * Maps integer result codes to Chinese messages. A static block fills one TreeMap once, when the
 * class loads. getMessage then looks a code up, and an unknown code yields null, so callers must
 * handle a missing message.
 */
package com.zalbetro.assistant.constant;

import java.util.Map;
import java.util.TreeMap;

public class ResultMessages {

	/**
	 * Keys are autoboxed ints. A repeated put for the same code would replace the earlier message,
	 * but none of the codes below repeat.
	 */
	private static final Map<Integer, String> messages = new TreeMap<Integer, String>();
	
	static {
		messages.put(9999,"失败");
		messages.put(9998,"异地登录，请您到网站修改密码!");
		messages.put(6000,"参数缺失");
		messages.put(6003,"用户不存在");
		messages.put(6004,"验证码错误");
		messages.put(6005,"用户登录密码错误");
		messages.put(6006,"");
		messages.put(6007,"检验码错误");
		messages.put(6008,"短信发送申请过于频繁");
		messages.put(6009,"已达到本日短信发送上限");
		messages.put(6010,"当前没有数据信息");
		messages.put(6011,"支付密码错误，请重新输入");
		messages.put(6012,"当前功能不可用");
		messages.put(6013,"商家销售状态不正常");
		messages.put(6014,"游戏服务器状态异常");
		messages.put(6015,"游戏交易方式没维护");
		messages.put(6016,"游戏交易地点没维护");
		messages.put(6017,"商城用户押金小于 最低金额 不让购买");
		messages.put(6018,"当前商品已经下架了");
		messages.put(6019,"当前商品价格已发生变化");
		messages.put(6020,"当前商品库存不足");
		messages.put(6021,"商品信息异常");
		messages.put(6022,"可用余额不足");
		messages.put(6023,"超时赔付配置错误");
		messages.put(6024,"商品小类不存在");
		messages.put(6025,"游戏相关的基础手续费配置异常");
		messages.put(6026,"您尚未登录");
		messages.put(6027,"登录密码位数不足");
		messages.put(6028,"您已设置【账户锁定】，不能支付");
		messages.put(6029,"您不是买家用户，不能支付");
		messages.put(6030,"订单不存在");
		messages.put(6031,"当前账户已经被冻结了 无法支付");
		messages.put(6032,"订单状态异常");
		messages.put(6033,"Session失效，客户端需要重新登录");
		messages.put(6035,"qq格式有误");
		messages.put(6036,"邮箱格式有误");
		messages.put(6037,"手机号有误");
		messages.put(6038,"绑定失败，验证码已失效");
		messages.put(6039,"当前区服暂时没有商品");
		messages.put(6040,"目前没有更多商品了");
		messages.put(6041,"还没有产生交易记录");
		messages.put(6042,"目前没有更多交易记录了");
		messages.put(6043,"还没有产生收支记录");
		messages.put(6044,"目前没有更多收支记录了");
		messages.put(6045,"收件箱是空的");
		messages.put(6046,"该手机号已注册或已绑定账户");
		messages.put(6047,"验证码已发送，请稍后再试");
		messages.put(6048,"密码错误超过6次，账户已被锁定，3小时候后自动解锁或联系客服解除锁定");
		messages.put(6051,"当前已经是最新版本");
		messages.put(6052,"手机号已被注册");
		
		// 充值码
		messages.put(9000, "支付成功");   
		messages.put(8000, "正在处理中");   
		messages.put(4000, "支付失败");   
		// 6001 and 6002 fill the gap left in the 6000-series list above, so these entries
		// overwrite no earlier message.
		messages.put(6001, "用户中途取消");  
		messages.put(6002, "网络连接出错");
	}
	
	private ResultMessages() {
		
	}
	
	/**
	 * The int is boxed for the map lookup. For example, getMessage(6030) returns 订单不存在, while
	 * getMessage(1234) returns null.
	 */
	public static String getMessage(int key) {
		return messages.get(key);
	}
}
