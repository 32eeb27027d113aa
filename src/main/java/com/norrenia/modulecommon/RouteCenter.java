/*
 * Hands out the service implementations that feature modules expose through interfaces, so one
 * module can call another without depending on its concrete classes. Each static method asks the
 * ModuleContext singleton for the implementation registered under one interface type and returns
 * it unchanged. Nothing is cached, wrapped or checked here, and every call repeats the lookup, so
 * the caller gets whatever the registry holds for that type at call time. Callers chain straight
 * off the result, for example RouteCenter.cmsRouter().routeContentDetails(context, id).
 */
package com.norrenia.modulecommon;

import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.clue.IClueService;
import com.norrenia.modulecommon.cms.ICmsService;
import com.norrenia.modulecommon.community.ICommunityService;
import com.norrenia.modulecommon.coupon.ICouponService;
import com.norrenia.modulecommon.flutter_bridge.IFlutterBridgeService;
import com.norrenia.modulecommon.home.IHomeService;
import com.norrenia.modulecommon.liveroom.ILiveRoomService;
import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.modulecommon.login.ILoginService;
import com.norrenia.modulecommon.messagecenter.IMessagecenterService;
import com.norrenia.modulecommon.procamera.IProcameraService;
import com.norrenia.modulecommon.report.IReportService;
import com.norrenia.modulecommon.reportback.IReportBackService;
import com.norrenia.modulecommon.search.ISearchService;
import com.norrenia.modulecommon.serviceaccounts.IServiceAccountsService;
import com.norrenia.modulecommon.shopping.IShoppingService;
import com.norrenia.modulecommon.tms.ITmsService;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulehub.ModuleContext;

/**
 * Holds only static methods and no fields. Adding a service means importing its interface and
 * adding one more method that passes that interface's Class object.
 */
public class RouteCenter {


    /**
     * The interface's Class literal is the only key handed to the lookup, and the local variable
     * just holds the typed result. The same shape repeats in every method below, differing only in
     * the Class passed.
     */
    public static IAdService adRouter(){
        IAdService adService = ModuleContext.getInstance().getServiceInstanceByType(IAdService.class);
        return adService;
    }

    public static ICmsService cmsRouter(){
        ICmsService cmsService = ModuleContext.getInstance().getServiceInstanceByType(ICmsService.class);
        return cmsService;
    }

    public static ICommunityService communityRouter(){
        ICommunityService communityService = ModuleContext.getInstance().getServiceInstanceByType(ICommunityService.class);
        return communityService;
    }

    public static ICouponService couponRouter(){
        ICouponService couponService = ModuleContext.getInstance().getServiceInstanceByType(ICouponService.class);
        return couponService;
    }

    public static IHomeService homeRouter(){
        IHomeService homeService = ModuleContext.getInstance().getServiceInstanceByType(IHomeService.class);
        return homeService;
    }

    /**
     * Live room and live shop are looked up under two different interfaces, so liveRoomRouter and
     * liveShopRouter can return different implementations.
     */
    public static ILiveRoomService liveRoomRouter(){
        ILiveRoomService liveRoomService = ModuleContext.getInstance().getServiceInstanceByType(ILiveRoomService.class);
        return liveRoomService;
    }

    public static ILiveshopService liveShopRouter(){
        ILiveshopService shopService = ModuleContext.getInstance().getServiceInstanceByType(ILiveshopService.class);
        return shopService;
    }

    public static ILoginService loginRouter(){
        ILoginService loginService = ModuleContext.getInstance().getServiceInstanceByType(ILoginService.class);
        return loginService;
    }

    public static IMessagecenterService messageCenterRouter(){
        IMessagecenterService messageCenterService = ModuleContext.getInstance().getServiceInstanceByType(IMessagecenterService.class);
        return messageCenterService;
    }

    public static IProcameraService procameraRouter(){
        IProcameraService procameraService = ModuleContext.getInstance().getServiceInstanceByType(IProcameraService.class);
        return procameraService;
    }

    /**
     * reportRouter and reportBackRouter likewise use separate keys, IReportService.class and
     * IReportBackService.class, and neither falls back to the other.
     */
    public static IReportService reportRouter(){
        IReportService reportService = ModuleContext.getInstance().getServiceInstanceByType(IReportService.class);
        return reportService;
    }

    public static IReportBackService reportBackRouter(){
        IReportBackService reportBackService = ModuleContext.getInstance().getServiceInstanceByType(IReportBackService.class);
        return reportBackService;
    }

    public static ISearchService searchRouter(){
        ISearchService searchService = ModuleContext.getInstance().getServiceInstanceByType(ISearchService.class);
        return searchService;
    }

    /**
     * The method name is serviceAccountRouter while the lookup key is
     * IServiceAccountsService.class.
     */
    public static IServiceAccountsService serviceAccountRouter(){
        IServiceAccountsService serviceAccountsService = ModuleContext.getInstance().getServiceInstanceByType(IServiceAccountsService.class);
        return serviceAccountsService;
    }

    public static IShoppingService shoppingRouter(){
        IShoppingService shoppingService = ModuleContext.getInstance().getServiceInstanceByType(IShoppingService.class);
        return shoppingService;
    }

    public static IUserCenterService userCenterRouter(){
        IUserCenterService userCenterService = ModuleContext.getInstance().getServiceInstanceByType(IUserCenterService.class);
        return userCenterService;
    }

    public static ITmsService tmsRouter(){
        ITmsService tmsService = ModuleContext.getInstance().getServiceInstanceByType(ITmsService.class);
        return tmsService;
    }

    /**
     * The accessor is named flutterRouter, but its lookup key is IFlutterBridgeService.class from
     * the flutter_bridge package.
     */
    public static IFlutterBridgeService flutterRouter(){
        IFlutterBridgeService flutterBridgeService = ModuleContext.getInstance().getServiceInstanceByType(IFlutterBridgeService.class);
        return flutterBridgeService;
    }

    /**
     * Like every accessor here, this makes a fresh ModuleContext.getInstance() call each time.
     * Keeping the returned service in a field is up to the caller; this class never does it.
     */
    public static IClueService clueRouter(){
        IClueService clueService = ModuleContext.getInstance().getServiceInstanceByType(IClueService.class);
        return clueService;
    }


}
