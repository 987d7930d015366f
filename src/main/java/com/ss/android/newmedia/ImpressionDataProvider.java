package com.ss.android.newmedia;

import com.ss.android.sdk.impression.ImpressionRecord;

import java.util.List;

/**
 * The screen whose impressions are packed: told what was packed, and asked to add its own records.
 */
public interface ImpressionDataProvider {
    void onImpressionsPacked(List<ImpressionRecord> records, boolean fromCache, boolean packed);

    void appendImpressions(long groupId, List<ImpressionRecord> records);
}
