/*
 * Chooses which top bar subclass to build for the current app build. createHomePagerTopbar reads
 * the BuildApk value from AppBuildManager and maps each listed constant to its own subclass. Any
 * constant not listed falls back to BaviewHomePageTopBar. Because every top bar constructor runs
 * init, the returned view has already inflated its layout and subscribed to RxBus. Those
 * subscriptions are released only in onDetachedFromWindow, so the caller needs to attach the bar
 * to a window.
 */
package com.norrenia.cms.widget.homepage.viewfactory;

import android.content.Context;

import com.norrenia.cms.widget.homepage.AbsHomePageTopBar;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;

public class HomePagerTopbarFactory {


    /**
     * Builds a new instance on every call. Nothing is cached, so each call also adds new RxBus
     * subscriptions.
     */
    public static AbsHomePageTopBar createHomePagerTopbar(Context context) {
        BuildApk buildApk = AppBuildManager.getInstance().getBuildApk();
        // The build value must be non-null: a switch on a null enum throws NullPointerException
        // instead of reaching the default branch.
        switch (buildApk) {
            case LINYI:
                // LinyiHomePageTopBar adds setLocationChangeListener, which callers can reach only
                // by casting the returned AbsHomePageTopBar.
                return new LinyiHomePageTopBar(context);
            case CHAYU:
                return new ChayuHomePageTopBar(context);
            case LUZHOU:
                return new LuzhouHomePageTopBar(context);
            case JIAJIANG:
                return new JiajiangHomePageTopBar(context);
            case LIANGSHAN:
                return new LiangShanHomePageTopBar(context);
            case BAVIEW:
                // BAVIEW returns CCBNHomePageTopBar; BaviewHomePageTopBar is returned only from
                // the default branch.
                return new CCBNHomePageTopBar(context);
            case LUXIAN:
                return new LuXianHomePageTopBar(context);
            case XINLONG:
                return new XinLongHomePageTopBar(context);
            case LIANGDU:
                return new LiangDuHomePageTopBar(context);
            case YAAN:
                return new YaAnHomePageTopBar(context);
            case YINGJING:
                return new YingJingHomePageTopBar(context);
            case YUCHENG:
                return new YuChengHomePageTopBar(context);
            case MINGSHAN:
                return new MingShanHomePageTopBar(context);
            case KANGDING:
                return new KangdingHomePageTopBar(context);
            case QIANNAN:
                return new QianNanHomePageTopBar(context);
            case SHIMIAN:
                return new ShimianHomePageTopBar(context);
            case LITANG:
                return new LitangHomePageTopBar(context);
            case PUER:
                return new PuErHomePageTopBar(context);
            case WENSHAN:
                return new WenShanHomePageTopBar(context);
            case BANNA:
                return new BanNaHomePageTopBar(context);
            case TIANQUAN:
                return new TianQuanHomePageTopBar(context);
            case MULI:
                return new MuLiHomePageTopBar(context);
            case LUSHAN:
                return new LuShanHomePageTopBar(context);
            case BAOXING:
                return new BaoXingHomePageTopBar(context);
            case PENGSHAN:
                // PengShanHomePageTopBar fetches the message list as soon as it is constructed, so
                // this branch starts a network request at creation.
                return new PengShanHomePageTopBar(context);
            case DAZHOU:
                return new DaZhouHomePageTopBar(context);
            case YINGSHAN:
                return new YingShanHomePageTopBar(context);
            case YAJIANG:
                return new YaJiangHomePageTopBar(context);
            case MUCHUAN:
                return new MuChuanHomePageTopBar(context);
            case LUDING:
                return new LuDingHomePageTopBar(context);
            case MABIAN:
                return new MaBianHomePageTopBar(context);
            case JIAZHOU:
                return new JiaZhouHomePageTopBar(context);
            case HONGHE:
                return new HongHeHomePageTopBar(context);
            case DAOFU:
                return new DaoFuHomePageTopBar(context);
            case SHAWAN:
                return new ShaWanHomePageTopBar(context);
            case LIZHOU:
                return new LiZhouHomePageTopBar(context);
            case SEDA:
                return new SeDaHomePageTopBar(context);
            case XIANGCHENG:
                return new XiangChengHomePageTopBar(context);
            case DERONG:
                return new DeRongHomePageTopBar(context);
            case DANBA:
                // DanBaHomePageTopBar reports "danbaapp" from getInitActionCode instead of the
                // base "home,news".
                return new DanBaHomePageTopBar(context);
            case BAIYU:
                return new BaiYuHomePageTopBar(context);
            case DAOCHENG:
                return new DaoChengHomePageTopBar(context);
            case EBIAN:
                return new EBianHomePageTopBar(context);
            case JIULONG:
                return new JiuLongHomePageTopBar(context);
            case DEGE:
                return new DeGeHomePageTopBar(context);
            case BATANG:
                return new BaTangHomePageTopBar(context);
            case SHIQU:
                return new ShiQuHomePageTopBar(context);
            case LUHUO:
                return new LuHuoHomePageTopBar(context);
            case LASA:
                return new LaSaHomePageTopBar(context);
            case GANZIXIAN:
                return new GanZiXianHomePageTopBar(context);
            default:
                // Reached for every non-null BuildApk constant that has no case above.
                return new BaviewHomePageTopBar(context);
        }
    }
}
