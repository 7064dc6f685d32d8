/*
 * Feeds hand-written JSON to ResponseParser's static methods and checks the model fields the
 * screens read. Opcode 0 with a result object yields a successful model. Other opcodes here yield
 * failures, the session-invalid flag or a fixed message. The JSON uses unquoted keys and single
 * quotes, which org.json's JSONObject accepts.
 */
package com.zalbetro.assistant.h.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalbetro.assistant.model.BillGroup;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.PromptInfo;
import com.zalbetro.assistant.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the parser fills is what the screens read, under their names. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	@Test
	public void userInfoCarriesThePayPassword() throws Exception {
		UserInfo info = ResponseParser.parseUserInfo(new JSONObject("{opcode:0,result:{session:'1',userAccount:'tester',userPhone:'13800000001',"
				+ "qq:'10001',email:'a@b.cn',userBalance:12.5,userPhoneYzFlag:1,userCard:'',txFeeFlag:0,userEmailYzFlag:0,lockAccountState:1,"
				+ "depositBalance:0,unreadMessages:2,realFlag:0,userRealName:'',payPassword:'hash'}}"));
		assertTrue(info.success);
		assertEquals("hash", info.payPassword);
		// lockAccountState 1 is read as accountLocked true, and unreadMessages 2 is copied as a
		// number.
		assertTrue(info.accountLocked);
		assertEquals(2, info.unreadMessages);

		// Opcode 6033 alone, with no result object, is enough to mark the session invalid.
		assertTrue(ResponseParser.parseUserInfo(new JSONObject("{opcode:6033}")).sessionInvalid);
	}

	@Test
	public void failuresNamedByOpcode() throws Exception {
		PromptInfo prompt = ResponseParser.parseErrorResult(new JSONObject("{opcode:6026,reason:'您尚未登录'}"));
		assertFalse(prompt.success);
		// Opcode 6026 also marks the session invalid, in addition to giving a failed prompt.
		assertTrue(prompt.sessionInvalid);
		BillGroup none = ResponseParser.parseFunds(new JSONObject("{opcode:6043}"));
		assertFalse(none.success);
		// Opcode 6043 carries no reason field; the parser supplies its own message saying there
		// are no income or expense records yet.
		assertEquals("还没有产生收支记录", none.message);
	}

	@Test
	public void billsGoodsAndOrdersReadUnderTheScreensNames() throws Exception {
		BillGroup bills = ResponseParser.parseFunds(new JSONObject("{opcode:0,result:{funds:[{assembledDate:'2026-12',totalOfIncome:'5',"
				+ "totalOfExpenditure:'3',orders:[{tradeMoney:'-3',relationOrderNo:'O1',tradeDate:'2026-12-01 10:00:00',tradeTypeName:'购买商品'}]}]}}"));
		// assembledDate is read as a group's month, and each group's orders become its items.
		assertEquals("2026-12", bills.parents.get(0).getMonth());
		assertEquals("购买商品", bills.parents.get(0).getItems().get(0).getTradeTypeName());

		List<GameDetail> goods = ResponseParser.parseGoodsList(new JSONObject("{opcode:0,result:{goods:[{id:7,name:'a-金币',gameName:'g',sellId:2,"
				+ "sellerName:'s',region:'r',server:'v',camp:'c',price:1.5,goodsUnit:'万金',rate:'1元',kc:9,imgUrl:'',minBuyFee:1,minBuyCount:1,"
				+ "whpfFlag:1,cspfFlag:0,ysFlag:1,isAuth:1,tradeWay:['1_当面交易','2_邮寄'],tradeAddress:['1_长安','2_邮箱']}]}}"));
		GameDetail item = goods.get(0);
		assertEquals(7, item.getId());
		assertEquals(2, item.getSellId());
		assertEquals(1.5, item.getPrice(), 0);
		// Each tradeWay entry is split at "_" into id and name: '2_邮寄' gives id 2 and name 邮寄, and
		// two entries make hasMultipleTradeWays true.
		assertTrue(item.hasMultipleTradeWays());
		assertEquals(2, item.getTradeWay(1).getId());
		assertEquals("邮寄", item.getTradeWay(1).getName());
		// tradeAddress entries are split the same way, keeping only the name, so '1_长安' gives "长安"
		// at index 0.
		assertEquals("长安", item.getTradeAddress(0));

		// Here orders is a single object, not an array, and the parser returns one GoodsItem.
		GoodsItem order = ResponseParser.parseOrder(new JSONObject("{opcode:0,result:{orders:{orderId:3,orderNo:'O3',gameName:'g',region:'r',"
				+ "server:'v',camp:'c',price:1.5,goodsUnit:'万金',orderNum:10,orderSumFee:15,tradeWay:'邮寄',tradeAddress:'邮箱',orderShRole:'role',"
				+ "buyerPhone:'1',buyerQq:'2',goodsName:'n',financeState:'0',orderState:'10'}}}"));
		assertEquals(3, order.getOrderId());
		assertEquals("O3", order.getOrderNo());
		// payAmount is 15; orderSumFee is 15 and price 1.5 × orderNum 10 is also 15, so this check
		// alone does not tell which field it came from.
		assertEquals(15, order.getPayAmount(), 0);
		assertEquals("10", order.getOrderState());
		assertEquals("0", order.getFinanceState());
	}
}
