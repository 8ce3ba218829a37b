package com.meituan.android.common.dfingerprint.interfaces;

/**
 * 增加的环境检测方法接口
 */
public interface IAdditionalEnvCheck {
    //sandbox check
    boolean sandbox();

    //signature
    boolean sig();

    //debuggable
    boolean debug();

    //accessibility service
    boolean accStatus();

    //accessibility service menu
    String accInfos();

    //pms check
    boolean pms();

    //loader
    boolean loader();

    //hooks
    boolean hook();

    //romcheck
    boolean rom();

    //rootcheck
    boolean root();

    //emuCheck
    boolean emu();

    //ProxyCheck
    boolean isProxy();

    //恶意应用的扫描
    int hasMal();

    //UIAutomatorCounts
    int uiAutomatorCounts();
}
