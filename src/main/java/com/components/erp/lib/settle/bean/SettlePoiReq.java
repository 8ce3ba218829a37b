/*
 * Request body for settlePoi and settlePoiV1, with public fields that the caller fills in before
 * posting.
 */
package com.components.erp.lib.settle.bean;

/**
 * 入驻请求
 */
public class SettlePoiReq {
    /**
     * 用户登录标识
     */
    public String loginToken;
    /**
     * 板块类型
     */
    public int channel;
    /**
     * 二级分类
     */
    public int category;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 门店类型
     */
    public String type;
    /**
     * 入驻POI名
     */
    public String name;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 地址
     */
    public String address;
    /**
     * 地区ID
     */
    public String adAreaId;
    /**
     * 地区名称
     */
    public String adAreaName;
    /**
     * 附加信息
     */
    public String extra;

    /**
     * 合作模式
     */
    public int cooperationMode;

    /**
     * Tenant number, kept as a String.
     */
    public String tenantNo;

    /**
     * 业务类型
     */
    public int businessType;

    // 指纹信息
    public String fingerPrint;

    /**
     * Third-party details, sent with the rest of the request.
     */
    public ThirdParty thirdParty;
}
