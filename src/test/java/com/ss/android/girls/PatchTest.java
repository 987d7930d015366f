/*
 * Each test drives the app against the local backend through AppDriver and then checks two
 * records: the backend's request log and the monitor lines that Robolectric's ShadowLog captured
 * under the GirlsMonitor tag. Patch routes registered by one test are cleared after it, so each
 * test sees only its own patch.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import server.AppRoutes;
import server.Backend;

/** At the main screen's resume the patches of this build are fetched, downloaded (next mirror on failure), checked and reported. */
@RunWith(RobolectricTestRunner.class)
public class PatchTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void clean() {
        // Drops the patches registered in AppRoutes, so the next test's launch finds only what
        // that test adds.
        AppRoutes.reset();
    }

    private static String startAndGetReports() {
        AppDriver.launch();
        AppDriver.settle(2000);
        // Joins every captured monitor message into one string, one per line, for the contains
        // checks on the report text.
        return ShadowLog.getLogsForTag("GirlsMonitor").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void patchOfThisBuildIsDownloadedFromNextMirrorAndReportedApplied() throws Exception {
        // Registers a patch for version code 1000 with these bytes and keeps the returned md5,
        // which names the jar path checked on the log below.
        String md5 = AppRoutes.patch(1000, "patch for 1000".getBytes(StandardCharsets.UTF_8));
        String reports = startAndGetReports();
        String log = String.join("\n", Backend.LOG);
        assertTrue(log, log.contains("/service/2/patch/?aid=1234&update_version_code=1000"));
        // The first mirror answers 404, so a 200 on the md5-named jar shows that the download
        // moved on to the next mirror.
        assertTrue(log, log.contains("/patch/missing.jar -> 404"));
        assertTrue(log, log.contains("/patch/" + md5 + ".jar -> 200"));
        // The download-rate report and the apply-rate report differ only in status, 1 here against
        // 0 in the next line.
        assertTrue(reports, reports.contains("key=essay_patch_success_download_rate,value0=null,value=0.0,traceCode=null,status=1"));
        assertTrue(reports, reports.contains("key=essay_patch_success_rate,value0=null,value=0.0,traceCode=null,status=0"));
    }

    @Test
    public void damagedPatchReportedFailed() throws Exception {
        AppRoutes.patch(1000, "patch for 1000, damaged".getBytes(StandardCharsets.UTF_8));
        // Overwrites the listed md5 of the first patch for 1000, so the downloaded bytes no longer
        // match it and the check fails.
        AppRoutes.patches.get(1000L).get(0).addProperty("md5", "0123456789abcdef0123456789abcdef");
        String reports = startAndGetReports();
        assertTrue(reports, reports.contains("key=essay_patch_success_rate,value0=null,value=0.0,traceCode=null,status=1"));
    }
}
