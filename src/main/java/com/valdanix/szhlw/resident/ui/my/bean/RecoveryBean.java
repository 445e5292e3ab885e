/*
 * Holds one recycling order as public fields, mostly strings, plus trade detail and item lists
 * that start empty rather than null. Its only computed value, getTotalReceycle, turns the recycle
 * amount, plus the extra amount when extraStatus is true, into a two-decimal string.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 回收订单实体类
 */
public class RecoveryBean {

    public String acceptId;
    public String acceptName;
    public String acceptTime;
    public String acceptOvertime;
    public String acceptPhone;
    public String  id ;  //订单Id
    public String code;   //接单编码
    public String orderTime;// 接单时间
    public String appointId;// 预约人主键id
    public String appointName; //预约人姓名
    public String appointPhone; //预约人电话
    public String appointAddressId; //预约人地址id
    public String appointAddress; //预约人地址
    public String houseNumber;  //门牌号
    public String tradeTime; //预约交易时间
    public String tradeInfo;// 交易时间详情
    public String amountPayable;//应付金额
    public String recycleAmount;//回收金额
    public String platformPay;//平台应付金额
    public String rubbishTypeCode;// 可回收物类型
    public String rubbishTypeCodeStr;//可回收物类型
    public String remark;//备注信息
    public String payAmount;
    public String account;
    public String accountStr;
    public String deptId;// 单位id

    public String serviceOvertime;
    public List<TradeDetail> tradeDetailList = new ArrayList<>();//交易明细
    public List<RecoveryItem> detaiList = new ArrayList<>();
    public String orderStatus; //回收订单状态
    public String orderStatusStr; //回收订单状态String
    public String recycleInfo;// 回收详情
    public String overTime; //订单完成时间
    public String lifeStatus;
    public String lifeStatusStr;// 时间状态
    public boolean extraStatus;//是否需要额外支付
    public String extraAmount;
    public String extraStatusStr;
    public String loginType;//下单方式

    public String appointTimeStart;
    public String appointTimeEnd;

    /**
     * US symbols make the pattern always write a dot as the decimal separator, so Float.parseFloat
     * can read the output back whatever the device locale.
     */
    private static DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Each amount is rounded to two places before summing. For example, with extraStatus true,
     * recycleAmount "12.346" becomes 12.35 and extraAmount "1.2" becomes 1.2, which gives "13.55".
     */
    public String getTotalReceycle() {
        String res;
        if (!extraStatus){
            //不需要额外付款
            res = String.format("%.2f",formartFloat2(recycleAmount));
        }else {
            //回收金额加额外付款
            res = String.format("%.2f",formartFloat2(recycleAmount)+formartFloat2(extraAmount));
        }
        return res;
    }

    /**
     * 金额保留2位小数
     *
     * @param num
     * @return
     */
    private static float formartFloat2(String num) {
        // Parses the text, formats it to two decimals, then parses it again. A null or non-numeric
        // string throws here and out of getTotalReceycle, so extraAmount must be numeric whenever
        // extraStatus is true.
        return Float.parseFloat(df.format(Float.parseFloat(num)));
    }

}
