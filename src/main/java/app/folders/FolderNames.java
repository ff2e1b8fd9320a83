/*
 * Holds a fixed lookup from folder names to Chinese display names, kept in insertion order.
 */
package app.folders;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

import kotlin.Pair;

public abstract class FolderNames {

    /**
     * Keys are case-sensitive as written, so "log" matches but "Log" finds nothing. The map is a
     * public, mutable LinkedHashMap.
     */
    public static final LinkedHashMap folderNames = MapsKt.linkedMapOf(
            new Pair("WeiXin", "微信"),
            new Pair("Download", "下载"),
            new Pair("Pictures", "图片"),
            new Pair("Music", "音乐"),
            new Pair("Movies", "电影"),
            new Pair("Documents", "文档"),
            new Pair("DCIM", "相册"),
            new Pair("backups", "备份"),
            new Pair("netease", "网易"),
            new Pair("Tencent", "腾讯"),
            new Pair("baidu", "百度"),
            new Pair("log", "日志"),
            new Pair("Record", "录音"),
            new Pair("Diyidan", "第一弹"),
            new Pair("QQBrowser", "QQ浏览器"),
            new Pair("com.netease.cloudmusic", "网易云音乐"),
            new Pair("BaiduNetdisk", "百度网盘")
    );
}
