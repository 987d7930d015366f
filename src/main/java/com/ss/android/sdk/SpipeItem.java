/*
 * Holds the shared state of a feed item (counters, the current user's vote flags, share URL, tag
 * and timestamps) together with the rules for filling and merging it. extractFields loads the
 * state from a server JSON object. applyStatsRefresh and updateBasicField merge newer data in so
 * that counts do not fall back. needRefreshStats decides from mStatsTimestamp and mTryStatsTime
 * when stats are due again. getItemKey builds the identity string for the ItemIdInfo contract, and
 * getShareUrlWithFrom builds a tracked share link.
 */
package com.ss.android.sdk;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.c;
import com.ss.android.sdk.c.a;

import org.json.JSONObject;

public abstract class SpipeItem extends ItemIdInfo
{

    /**
     * Each mask is a distinct single bit, so masks can be combined with | and tested with &.
     */
    public static final int MASK_SHOW_LIKE = 1;//00001
    public static final int MASK_SHOW_WEIXIN = 2;//00010
    public static final int MASK_SHOW_MOMENTS = 4;//00100
    public static final long STATS_REFRESH_INTERVAL = 10 * 60 * 1000L;
    public static final long STATS_RETRY_INTERVAL = 20000L;
    public boolean mBanComment;
    public long mBehotTime;
    public int mBuryCount;
    public int mCommentCount;
    public int mDiggCount;
    public boolean mIsLiving;
    public final ItemType mItemType;
    public int mLevel;
    public int mRepinCount;
    public String mShareUrl;
    public String mTag;
    public long mTryStatsTime;
    public boolean mUserBury;
    public boolean mUserDigg;
    public boolean mUserDislike;
    public boolean mUserRepin;
    public long mUserRepinTime;
    public boolean mUserLike;
    public long mImpressionTimestamp;
    public long mReadTimestamp;
    public long mStatsTimestamp;
    public int mLikeCount;
    public boolean mDeleted;

    protected SpipeItem(ItemType itemtype, long id)
    {
        super(id);
        mBanComment = false;
        mDeleted = false;
        mItemType = itemtype;
    }

    /**
     * Returns "" for a null or empty shareUrl. Each non-empty optional argument adds its own
     * parameter to the builder: from becomes tt_from, plus a wxshare_count of 1 when it is
     * "weixin" or "weixin_moments", and source becomes utm_source. utm_medium and utm_campaign are
     * added on every call.
     */
    public static String getShareUrlWithFrom(String shareUrl, String from, String source)
    {
        if (StringUtils.isEmpty(shareUrl))
        {
            return "";
        }
        UrlBuilder urlBuilder = new UrlBuilder(shareUrl);
        if (!StringUtils.isEmpty(from))
        {
            if ("weixin".equals(from) || "weixin_moments".equals(from))
            {
                urlBuilder.a("wxshare_count", 1);
            }
            urlBuilder.a("tt_from", from);
        }
        if (!StringUtils.isEmpty(source))
        {
            urlBuilder.a("utm_source", source);
        }
        urlBuilder.a("utm_medium", c.a().m());
        urlBuilder.a("utm_campaign", "client_share");
        return urlBuilder.a();
    }

    /**
     * Digg, bury and like counts only rise, to the values b, c and d of stats. The comment count
     * is replaced by any different value from a that is not negative, so it may also fall. Returns
     * true if any field changed; for example, local digg 5 against stats.b 7 sets 7 and returns
     * true.
     */
    public boolean applyStatsRefresh(a stats)
    {
        boolean flag = false;
        if (mDiggCount < stats.b)
        {
            mDiggCount = stats.b;
            flag = true;
        }
        if (mBuryCount < stats.c)
        {
            mBuryCount = stats.c;
            flag = true;
        }
        if (mLikeCount < stats.d)
        {
            mLikeCount = stats.d;
            flag = true;
        }
        if (mCommentCount != stats.a && stats.a >= 0)
        {
            mCommentCount = stats.a;
            flag = true;
        }
        return flag;
    }

    /**
     * The opt accessors read missing numeric keys as 0 and a missing share_url as "". Each user
     * flag is true only for a value above 0.
     */
    public void extractFields(JSONObject jsonobject)
    {
        mTag = jsonobject.optString("tag", "");
        mBehotTime = jsonobject.optLong("behot_time");
        mShareUrl = jsonobject.optString("share_url");
        mCommentCount = jsonobject.optInt("comment_count");
        mDiggCount = jsonobject.optInt("digg_count");
        mBuryCount = jsonobject.optInt("bury_count");
        mRepinCount = jsonobject.optInt("repin_count");
        mLikeCount = jsonobject.optInt("like_count");
        boolean flag;
        boolean flag1;
        if (jsonobject.optInt("user_digg") > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        mUserDigg = flag;
        if (jsonobject.optInt("user_bury") > 0)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        mUserBury = flag1;
        mUserLike = jsonobject.optInt("user_like") > 0;
    }

    public ItemType getItemType()
    {
        return mItemType;
    }

    public String getTag()
    {
        return mTag;
    }

    /**
     * Uses the item id when it is positive and the group id otherwise, followed by the tag, with a
     * null tag read as empty. Item id 123 with tag "news" gives "123news"; item id 0 with group id
     * 45 and no tag gives "45".
     */
    @Override
    public String getItemKey()
    {
        String tag;
        if (mTag == null)
        {
            tag = "";
        } else
        {
            tag = mTag;
        }
        if (mItemId > 0L)
        {
            return (new StringBuilder()).append(mItemId).append(tag).toString();
        } else
        {
            return (new StringBuilder()).append(mGroupId).append(tag).toString();
        }
    }

    public long getTopCommentId()
    {
        return 0L;
    }

    public boolean isPhony()
    {
        return false;
    }

    /**
     * 0x927c0 equals STATS_REFRESH_INTERVAL (600000 ms) and 20000 equals STATS_RETRY_INTERVAL.
     * Stats are due when they are older than the refresh interval and there was no try, or the
     * last try was at least 20000 ms ago. With now 1000000, stats time 300000 and last try 990000,
     * the age of 700000 passes, but only 10000 ms have passed since the try, so the result is
     * false.
     */
    public boolean needRefreshStats(long now)
    {
        if (now - mStatsTimestamp > 0x927c0L && (mTryStatsTime <= 0L || now - mTryStatsTime >= 20000L))
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean skipDedup()
    {
        // Phony items are exempt from deduplication, and in this class no item is phony.
        return isPhony();
    }

    /**
     * Merges another copy of the same item into this one; a null argument changes nothing. Level,
     * hot time, share URL, repin count and comment count are overwritten. Digg, bury and like
     * counts keep the larger value, dislike and repin flags can only be switched on, and
     * timestamps keep the later value.
     */
    protected void updateBasicField(SpipeItem spipeitem)
    {
        if (spipeitem != null)
        {
            if (spipeitem.mStatsTimestamp > mStatsTimestamp)
            {
                mStatsTimestamp = spipeitem.mStatsTimestamp;
            }
            mLevel = spipeitem.mLevel;
            mBehotTime = spipeitem.mBehotTime;
            mShareUrl = spipeitem.mShareUrl;
            // Local votes win: the other copy's digg and bury flags are taken only when this item
            // has neither.
            if (!mUserDigg && !mUserBury)
            {
                mUserDigg = spipeitem.mUserDigg;
                mUserBury = spipeitem.mUserBury;
            }
            if (mBuryCount < spipeitem.mBuryCount)
            {
                mBuryCount = spipeitem.mBuryCount;
            }
            if (mDiggCount < spipeitem.mDiggCount)
            {
                mDiggCount = spipeitem.mDiggCount;
            }
            // Digg and bury are kept mutually exclusive, with digg winning. Any set vote forces
            // its count to at least 1, so the count never contradicts the flag.
            if (mUserDigg && mUserBury)
            {
                mUserBury = false;
            }
            if (mUserDigg && mDiggCount <= 0)
            {
                mDiggCount = 1;
            }
            if (mUserBury && mBuryCount <= 0)
            {
                mBuryCount = 1;
            }
            // Unlike digg and bury, the like flag is always copied from the other item, even when
            // that clears it.
            mUserLike = spipeitem.mUserLike;
            if (mLikeCount < spipeitem.mLikeCount)
            {
                mLikeCount = spipeitem.mLikeCount;
            }
            if (mUserLike && mLikeCount <= 0)
            {
                mLikeCount = 1;
            }
            mRepinCount = spipeitem.mRepinCount;
            mCommentCount = spipeitem.mCommentCount;
            if (spipeitem.mUserDislike)
            {
                mUserDislike = spipeitem.mUserDislike;
            }
            if (spipeitem.mUserRepin)
            {
                mUserRepin = spipeitem.mUserRepin;
                if (spipeitem.mUserRepinTime > 0L)
                {
                    mUserRepinTime = spipeitem.mUserRepinTime;
                }
            }
            if (mReadTimestamp < spipeitem.mReadTimestamp)
            {
                mReadTimestamp = spipeitem.mReadTimestamp;
            }
            if (mImpressionTimestamp < spipeitem.mImpressionTimestamp)
            {
                mImpressionTimestamp = spipeitem.mImpressionTimestamp;
                return;
            }
        }
    }

    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_AGGR_TYPE = "aggr_type";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_BEHOT_TIME = "behot_time";
    public static final String LEVEL = "level";
    public static final String KEY_PGC_USER = "media_info";
    public static final String KEY_COMMENT_LIST = "comments";
    public static final String KEY_TAG = "tag";
    public static final String KEY_COMMENT_COUNT = "comment_count";
    public static final String KEY_GALLARY_FLAG = "gallary_flag";
    public static final String KEY_GALLARY_IMAGE_COUNT = "gallary_image_count";
    public static final String KEY_INFO_FLAG = "info_flag";
    public static final String KEY_ALERT_TEXT = "alert_text";
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_DIGG_COUNT = "digg_count";
    public static final String KEY_BURY_COUNT = "bury_count";
    public static final String KEY_REPIN_COUNT = "repin_count";
    public static final String KEY_USER_DIGG = "user_digg";
    public static final String KEY_USER_BURY = "user_bury";
    public static final String KEY_USER_REPIN = "user_repin";
    public static final String KEY_USER_REPIN_TIME = "user_repin_time";
    public static final String KEY_USER_LIKE = "user_like";
    public static final String KEY_USER_LIKE_DESC = "like_desc";
    public static final String KEY_USER_LIKE_COUNT = "like_count";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_IMPRESSION_TIMESTAMP = "impression_timestamp";
}
