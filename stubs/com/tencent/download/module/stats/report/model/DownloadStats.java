// Stand-in for the Tencent downloader SDK's DownloadStats, as the tree's own DownloadResult uses it: the
// statistics object a result starts with (nothing is read from it).
package com.tencent.download.module.stats.report.model;

public class DownloadStats {
}
